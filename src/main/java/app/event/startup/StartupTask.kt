/*
 * Defines a single run step for work performed at startup.
 */
package app.event.startup

interface StartupTask {
    fun run()
}
