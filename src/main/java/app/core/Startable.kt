/*
 * Marks an object that can be started with one parameterless call.
 */
package app.core

interface Startable {
    fun start()
}
