/*
 * Declares trip notifications and trip UI commands that take no parameters and return nothing, so
 * an implementer learns only which event happened, and any trip details must come from elsewhere.
 */
package app.ride

/**
 * Trip notifications and trip UI commands; TripController is the implementation.
 */
interface FeeSettings {
    fun notifyTripAccepted()
    fun notifyTripRejected()
    fun notifyRiderPickup()
    fun notifyTripStarted()
    fun notifyTripCanceled()
    fun notifyRiderNoShow()
    fun notifyTripArrived()
    fun notifyRiderReady()
    fun scheduleTripOffer()
    fun notifyTripCompleted()
    fun notifyTripTimeout()
    fun notifyTripDeclined()
    fun notifyTripRequested()
    fun notifyRiderDropoff()
    fun notifyTripRestore()
    fun notifyPassengerCount()
    fun sendRiderActions()
    fun showTripUi()
    fun hideTripUi()
    fun clearTripUi()
    fun resetTrip()
    fun showTripSummary()
}
