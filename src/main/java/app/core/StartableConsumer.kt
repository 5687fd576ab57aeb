/*
 * Receives a Startable of a chosen subtype from whoever hands it out.
 */
package app.core

interface StartableConsumer<T : Startable> {
    fun accept(startable: T)
}
