/*
 * Declares starting and stopping location tracking, requesting permission and delivering
 * coordinates.
 */
package app.ride

interface LocationTracker {
    fun requestPermission()
    fun onLocation(latitude: Double, longitude: Double)
    fun stop()
    fun start()
}
