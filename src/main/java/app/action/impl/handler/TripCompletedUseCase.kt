/*
 * Handles the rider drop-off action. processMessage clears the parent's in-progress state and
 * shows trip details at the fare breakdown's location. It submits a payment when a route is found
 * for the session, then takes the ride out of the ride store. It saves the next message and
 * forwards the ride's container through the fare actions. The companion stores that next message
 * as JSON under one preferences key, so loadTripCompletedMessage can read it back later.
 */
package app.action.impl.handler

import app.action.impl.ProcessingUseCase
import app.core.AppServices
import app.prefs.PrefsManager
import app.ride.RideRepository
import app.tolls.handler.FareActions
import app.trip.ui.TripScreen
import com.quarera.core.domain.data.LocationPoint
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.Action
import com.solralio.curb.ride.payload.ActionName
import com.solralio.curb.ride.payload.Message2

class TripCompletedUseCase : ProcessingUseCase(
    29,
    ActionName.RIDER_DROPOFF
) {
    /**
     * All three stores come from AppServices through provider objects and are resolved on first
     * use.
     */
    private val cacheStore: FareActions by lazy(CacheStoreProvider)
    private val rideStore: RideRepository by lazy(RideStoreProvider)
    private val locationStore: TripScreen by lazy(LocationStoreProvider)

    override fun processMessage(request: RideMessage2, values: Action) {
        clearParentInProgress()

        val response = localStore.fareBreakdown
        val point = LocationPoint(response.location.latitude, response.location.longitude)
        locationStore.showTripDetails(point)
        // The payment step runs only when a route exists for the session, and the session id is
        // asserted non-null, so a null id throws here.
        localStore.findRouteByDriver(request.sessionId)?.let {
            val dropoffPoint = LocationPoint(it.latitude, it.longitude)
            AppServices.airportFeesController.submitPayment(false, request.sessionId!!, dropoffPoint)
        }

        // The ride is read before removeRide two lines down because its rideId and container are
        // still needed after it is removed.
        val gateFare = rideStore.findRide(request.sessionId)
        uiController.setReceiptNote(gateFare.details.rideId)
        rideStore.removeRide(request.sessionId!!)
        val tripCompletedActionDetails = gateFare.container
        saveTripCompletedMessage(values.nextMessage)
        cacheStore.sendTripDetails(request.sessionId!!, tripCompletedActionDetails)
        // If fareDetails or tolls is null, an empty string is passed.
        uiController.setCompany(tripCompletedActionDetails.fareDetails?.tolls?.setScale(2)?.toString().orEmpty())
    }

    companion object {

        fun loadTripCompletedMessage(): Message2? {
            return PrefsManager.getInstance().getString("trip_completed_message")?.let {
                // An empty stored string counts as no message and gives null, and so does a
                // missing key; otherwise the key is read again and parsed into a Message2.
                return if(it.isEmpty()){
                    null
                }else{
                    AppServices.gson.fromJson(
                        PrefsManager.getInstance().getString("trip_completed_message"),
                        Message2::class.java
                    )
                }
            }
        }

        /**
         * A null message removes the key rather than storing JSON null, so a later load returns
         * null.
         */
        fun saveTripCompletedMessage(message: Message2?) {
            message?.let {
                PrefsManager.getInstance().putString(
                    "trip_completed_message",
                    AppServices.gson.toJson(message)
                )
            } ?: PrefsManager.getInstance().remove("trip_completed_message")
        }
    }
}
