/*
 * Declares storage for the rides of a trip, with each Ride addressed by session id. It covers
 * selection, payment and a fare container for each ride, plus an aggregate summary. Each Ride
 * bundles its id, index, active flag, a FareController, Details and a FareContainer.
 */
package app.ride

import com.quarera.core.domain.data.GeoLocation
import com.quarera.core.domain.data.MeterContainer
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.trip.FareContainer
import com.solralio.curb.trip.FareDetails
import com.solralio.curb.trip.SharedRidesContainer

interface RideRepository {
    fun getActiveRides(): MutableList<Ride>
    fun isEmpty(): Boolean
    fun getSummary(): MeterContainer
    fun setRidePayment(sessionId: String, result: FareDetails?)
    fun getPaymentMethod(): SharedRidesContainer
    fun setRideContainer(sessionId: String, value: FareContainer)
    fun clearRides()
    fun setRideDistance(dist: Float)
    fun getRides(): MutableList<Ride>
    fun removeRide(id: String)
    fun getDefaultPayment(): FareDetails?
    fun hasRides(): Boolean
    fun deselectRide(sessionId: String?)
    fun selectRide(sessionId: String?)
    fun getRideIds(): MutableList<String?>
    fun hasNoActiveRide(): Boolean
    /**
     * Returns a non-null Ride even though the sessionId argument may be null, unlike
     * getDefaultPayment, which can return null.
     */
    fun findRide(sessionId: String?): Ride
    fun addRide(id: String?, result: FareDetails, cc: Int, accountNo: Int?)
    fun indexOfRide(sessionId: String?): Int
    fun addSession(info: RideMessage2)
    fun size(): Int
    fun updateSession(info: RideMessage2?)

    /**
     * Holds trip facts for one ride; rideId is a non-null String, while passengerCount and rate
     * may be null.
     */
    data class Details(
        var distance: Float,
        var startLocation: GeoLocation,
        var endLocation: GeoLocation,
        var rideId: String,
        var passengerCount: Int?,
        var rate: Int?
    )

    data class Ride(
        val id: String,
        val index: Int,
        var active: Boolean,
        @Transient var fareController: FareController,
        val details: Details,
        var container: FareContainer,
        var isStreetHail: Boolean?
    )
}
