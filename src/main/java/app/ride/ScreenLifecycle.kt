/*
 * Declares creation and destruction hooks for a screen-bound component.
 */
package app.ride

interface ScreenLifecycle {
    fun onCreate()
    fun onDestroy()
}
