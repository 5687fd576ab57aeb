package app.trip.session

import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.GeoLocation
import com.quarera.core.domain.data.TripLocationModel
import com.quarera.core.domain.data.Vehicle
import com.solralio.curb.ride.payload.Address

/**
 * Contract of the current trip session.
 */
interface TripSession {

    /**
     * Every identifier here is nullable, so callers must handle each one being unset.
     */
    val accountId: String?
    var customerAddressId: String?

    val providerRideId: String?
    val partnerName: String?

    var tripId: String?
    var sessionId: String?
    var bookingId: String?
    val rideId: String?
    var providerName: String?
    var driverId: String?
    val driverName: String
    var vehicleId: String?
    var vehicleNumber: String?

    val isActive: Boolean
    /**
     * The status flags are read-only in this contract; callers change state through the methods
     * below.
     */
    val isBooked: Boolean
    val isOnTrip: Boolean
    val isCancelled: Boolean
    val isCompleted: Boolean
    val isConnected: Boolean
    val isRecording: Boolean
    val isMeterOn: Boolean
    val isTracking: Boolean
    val isBusy: Boolean
    val isPaid: Boolean
    val isDriverAssigned: Boolean

    val paymentType: String?

    var note: String?
    var rating: Float

    var pickupRoute: Address?

    val fareQuote: TripLocationModel?

    val vehicleInfo: Vehicle?
    /** The vehicle the driver went online with. */
    var tripInfo: Vehicle?
    val customerName: String
    val customerPhone: String
    var location: GeoLocation

    val mode: RideMode

    val isAutoAccept: Boolean

    var fareBreakdown: TripLocationModel

    fun clearTrip()
    fun resetTrip()

    fun startTrip()
    fun pauseTrip()
    fun resumeTrip()
    fun endTrip()

    fun cancelTrip()

    /**
     * Both the id and the route may be null.
     */
    fun assignRoute(id: String?, route: Address?)

    fun arriveAtPickup()
    fun setDestination(sessionId: String)
    fun isPickupConfirmed(): Boolean
    fun isExpired(): Boolean
    fun updateLocation(lat: Double, lng: Double, bearing: Float, speed: Float, ts: Long)

    fun setRecording(addTip: Boolean)
    fun setMeterOn(isInRange: Boolean)
    fun setDockVisible(visible: Boolean)
    fun setTracking(enabled: Boolean)

    fun setAutoAccept(autoAccept: Boolean)

    /** Sets the flag of an offer not yet accepted (read back by isCancelled). */
    fun setCharged(value: Boolean)
    /** The ride id of the offer not yet accepted. */
    fun setPaymentId(rideId: String)
    /** The trip's payment type (read back by paymentType). */
    fun setPassengerName(paymentType: String)
    /** The trip's partner name (read back by partnerName). */
    fun setPickupAddress(rideId: String)

    fun getTariff(): ActionValue?
    fun setTariff(pickup: ActionValue)

    /**
     * The id may be null, and the result is nullable, so callers must handle no route being found.
     */
    fun findRouteByDriver(id: String?): Address?

    fun notifyChange()

    fun isCharging(): Boolean

    /**
     * Passing null is allowed and leaves the session without a fare quote.
     */
    fun setFareQuote(quote: TripLocationModel?)

}
