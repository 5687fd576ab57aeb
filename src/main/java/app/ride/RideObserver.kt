/*
 * Receives notifications when a ride starts, is updated or ends.
 */
package app.ride

interface RideObserver {
    fun onRideEnded()
    fun onRideUpdated()
    fun onRideStarted()
}
