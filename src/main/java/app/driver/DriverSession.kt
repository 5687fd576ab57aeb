/*
 * Implements TripSession almost entirely on persisted storage: nearly every property reads and
 * writes a PrefsManager key or a TripPrefs entry, vehicle data comes from VehicleHelper, and
 * online state comes from StatusLiveData. The only in-memory state is one GeoLocation, which is
 * updated in place. Several members share one stored key, so writing through one changes what
 * another reads; for example, rating and resumeTrip both use TRIP_DISTANCE_VALUE, and isTracking
 * and isBooked both read MPOS_PREFS_KEY. Trip-step methods such as startTrip, clearTrip or
 * pauseTrip each remove a single key, which returns that key's readers to their defaults.
 */
package app.driver

import app.CurbLogger
import app.driver.status.StatusLiveData
import app.prefs.PrefsManager
import app.state.AvailabilityLiveData
import com.quarera.driver.basic.helper.StatePrefs
import app.trip.session.RideMode
import app.trip.session.TripSession
import com.quarera.common.db.model.ActionContainerModel
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.GeoLocation
import com.quarera.core.domain.data.TripLocationModel
import com.quarera.core.domain.data.Vehicle
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.network.core.ServiceFactory
import com.solralio.curb.ride.payload.Address
import java.util.UUID

/**
 * Only accountId, bookingId and mode read from driverInfoHolder, using its API key, token and
 * market.
 */
class DriverSession(private val driverInfoHolder: DriverInfo) : TripSession {

    /**
     * Starts at latitude and longitude 0.0, with zero bearing and speed, stamped with the
     * construction time. It is the single instance that location returns and that the
     * fareBreakdown and fareQuote fallbacks wrap, so an in-place update is seen by every holder.
     */
    private val vehicleLocation = GeoLocation(0.0, 0.0, 0f, 0f, System.currentTimeMillis())

    override fun setTracking(value: Boolean) {
        PrefsManager.getInstance().putBoolean("MPOS_PREFS_KEY", value)
    }

    override val isTracking: Boolean
        get() = PrefsManager.getInstance().getBoolean("MPOS_PREFS_KEY")

    /**
     * Reads TripPrefs.hasTripId; isDriverAssigned and isPickupConfirmed combine it with
     * isCancelled.
     */
    override val isPaid get() = TripPrefs.hasTripId()

    /**
     * Shares the TripPrefs session id with vehicleId, so writing either one changes both.
     */
    override var sessionId: String?
        get() = TripPrefs.getSessionId()
        set(sessionId) {
            TripPrefs.saveSessionId(sessionId)
        }

    /**
     * True only while offer_exists is set and no trip id is held. After setCharged(true) with no
     * trip id it is true; it turns false once hasTripId reports a trip or setCharged(false) clears
     * the flag.
     */
    override val isDriverAssigned get() = isCancelled && !isPaid

    override fun setMeterOn(value: Boolean) {
        StatusLiveData.setLocked(value)
    }

    override val isMeterOn: Boolean
        get() = StatePrefs.isLockEnabled()

    override val paymentType: String?
        get() = PrefsManager.getInstance().getStringOrDefault("payment_type", "")

    override fun updateLocation(lat: Double, lng: Double, bearing: Float, speed: Float, time: Long) {
        vehicleLocation.update(lat, lng, bearing, speed, time)
    }

    override fun startTrip() {
        PrefsManager.getInstance().remove("PICKUP_VALUES")
    }

    override fun endTrip() {
        PrefsManager.getInstance().remove("pre_accepted_ride_id")
    }

    override fun setCharged(value: Boolean) {
        // Posts to AvailabilityLiveData and also persists the value, so observers are told of the
        // change while isCancelled, isCharging and isDriverAssigned read the stored flag.
        AvailabilityLiveData.postValue(value)
        PrefsManager.getInstance().putBoolean("offer_exists", value)
    }

    override val isOnTrip get() = RequestManager.getInstance().getConfig().isEnabled()

    override fun resumeTrip() {
        PrefsManager.getInstance().remove("TRIP_DISTANCE_VALUE")
    }

    override fun clearTrip() {
        PrefsManager.getInstance().remove("pickup_location")
    }

    override fun setRecording(value: Boolean) {
        PrefsManager.getInstance().putBoolean("KEY_SHARED_RIDE", value)
    }

    /**
     * setRecording and isActive use the same key, so isActive always equals isRecording.
     */
    override val isRecording: Boolean
        get() = PrefsManager.getInstance().getBooleanOrDefault("KEY_SHARED_RIDE", false)

    override val accountId: String?
        get() = driverInfoHolder.getApiKey()

    /**
     * The session of the accepted offer, which accepting stores as the session id.
     */
    override var vehicleId: String?
        get() = TripPrefs.getSessionId()
        set(sessionId) {
            TripPrefs.saveSessionId(sessionId)
        }

    /**
     * Stored under TRIP_DISTANCE_VALUE, which resumeTrip removes, bringing the value back to 0f.
     */
    override var rating: Float
        get() = PrefsManager.getInstance().getFloatOrDefault("TRIP_DISTANCE_VALUE", 0f)
        set(value) {
            PrefsManager.getInstance().putFloat("TRIP_DISTANCE_VALUE", value)
        }

    /**
     * An empty id counts as unset, so saving an empty session id leaves this false.
     */
    override val isCompleted: Boolean
        get() = !vehicleId.isNullOrEmpty()

    override fun setAutoAccept(value: Boolean) {
        // isBusy reads this key back.
        val preferences = PrefsManager.getInstance()
        preferences.putBoolean("METER_STATUS_VALUE", value)
    }

    /**
     * isBusy reads the same key with the same default, so the two always agree.
     */
    override val isAutoAccept: Boolean
        get() = PrefsManager.getInstance().getBooleanOrDefault("METER_STATUS_VALUE", false)

    override var bookingId: String?
        get() = driverInfoHolder.getToken()
        set(value) {
            // The token belongs to DriverInfo, which has no setter, so the value is not kept.
        }

    override var customerAddressId: String?
        get() = PrefsManager.getInstance().getString("customer_address_id")
        set(value) {
            PrefsManager.getInstance().putString("customer_address_id", value)
        }

    override var providerName: String?
        get() = PrefsManager.getInstance().getString("provider_name")
        set(value) {
            PrefsManager.getInstance().putString("provider_name", value)
        }

    override var location: GeoLocation
        get() = vehicleLocation
        set(value) {
            // Copied into the held instance, so location keeps handing out the same object.
            vehicleLocation.update(value.latitude, value.longitude, value.bearing, value.speed, value.timestamp)
        }

    /**
     * Written by setPickupAddress, which stores its rideId argument under this key.
     */
    override val partnerName: String?
        get() = PrefsManager.getInstance().getString("partner_name")

    /**
     * rideId reads the same ride_id key, so it returns whatever this setter stored.
     */
    override var vehicleNumber: String?
        get() = PrefsManager.getInstance().getString("ride_id")
        set(rideId) {
            PrefsManager.getInstance().putString("ride_id", rideId)
        }

    override fun setPickupAddress(rideId: String) {
        PrefsManager.getInstance().putString("partner_name", rideId)
    }

    override val isConnected: Boolean
        get() = StatusLiveData.isDriverOnline()

    override val isBusy: Boolean
        get() {
            val preferences = PrefsManager.getInstance()
            return preferences.getBooleanOrDefault("METER_STATUS_VALUE", false)
        }

    /**
     * The session id is concatenated as text, so a null id looks up dropoff_location:null. This
     * reads what assignRoute stored for that id and finds nothing after setDestination removes it.
     */
    override fun findRouteByDriver(sessionId: String?): Address? {
        val json = PrefsManager.getInstance().getString("dropoff_location:" + sessionId)
        return ServiceFactory.gson.fromJson(json, Address::class.java)
    }

    override val isActive: Boolean
        get() = PrefsManager.getInstance().getBooleanOrDefault("KEY_SHARED_RIDE", false)

    override fun setFareQuote(value: TripLocationModel?) {
        // A null value is written as the JSON text null, which fareQuote reads back as null rather
        // than taking its vehicle-location fallback.
        PrefsManager.getInstance().putString("actual_pickup_location", ServiceFactory.gson.toJson(value))
    }

    override val providerRideId: String?
        get() = TripPrefs.getProviderRideId()

    override fun cancelTrip() {
        // fareQuote then falls back to the live vehicle location.
        PrefsManager.getInstance().remove("actual_pickup_location")
    }

    /**
     * Written through saveTrip with null as its second argument; isPaid checks TripPrefs for a
     * trip id.
     */
    override var tripId: String?
        get() = TripPrefs.getTripId()
        set(tripId) {
            TripPrefs.saveTrip(tripId, null)
        }

    /**
     * Reads the MPOS_PREFS_KEY flag that setTracking writes, so it always equals isTracking.
     */
    override val isBooked: Boolean
        get() = PrefsManager.getInstance().getBoolean("MPOS_PREFS_KEY")

    override fun getTariff(): ActionValue? {
        val json = PrefsManager.getInstance().getString("PICKUP_VALUES")
        // Null until setTariff has stored a value, and again after startTrip removes it.
        val container = ServiceFactory.gson.fromJson(json, ActionContainerModel::class.java) ?: return null
        // Rebuilt from the container fields that setTariff stored.
        return ActionValue(container.message, container.action)
    }

    /**
     * Removes the entry assignRoute stored for this session, so findRouteByDriver no longer finds
     * it.
     */
    override fun setDestination(sessionId: String) {
        PrefsManager.getInstance().remove("dropoff_location:" + sessionId)
    }

    /**
     * setPaymentId writes the same key and endTrip removes it, so the value read here is whichever
     * of the two setters wrote last, until endTrip runs.
     */
    override var driverId: String?
        get() = PrefsManager.getInstance().getString("pre_accepted_ride_id")
        set(rideId) {
            PrefsManager.getInstance().putString("pre_accepted_ride_id", rideId)
        }

    override fun setPaymentId(rideId: String) {
        PrefsManager.getInstance().putString("pre_accepted_ride_id", rideId)
    }

    /**
     * Returns the same VehicleHelper value as driverName.
     */
    override val customerName: String
        get() = VehicleHelper.getVehicleImsi()

    /**
     * Backed by the provider ride id in TripPrefs, which providerRideId also reads.
     */
    override var note: String?
        get() = TripPrefs.getProviderRideId()
        set(providerRideId) {
            TripPrefs.saveProviderRideId(providerRideId)
        }

    override fun setTariff(pickup: ActionValue) {
        // The message must be a ChatMessage: for any other type the cast throws ClassCastException
        // before anything is saved.
        val container = ActionContainerModel(pickup.message as ChatMessage, pickup.action)
        val json = ServiceFactory.gson.toJson(container)
        CurbLogger.logDebug("SETTINGS", "save action values: $json")
        PrefsManager.getInstance().putString("PICKUP_VALUES", json)
    }

    override fun setPassengerName(paymentType: String) {
        PrefsManager.getInstance().putString("payment_type", paymentType)
    }

    /**
     * vehicleInfo reads the same VehicleHelper vehicle, so setting this changes both.
     */
    override var tripInfo: Vehicle?
        get() = VehicleHelper.getVehicle()
        set(vehicle) {
            VehicleHelper.setVehicle(vehicle)
        }

    override val vehicleInfo: Vehicle?
        get() = VehicleHelper.getVehicle()

    /**
     * Reads the offer_exists flag that setCharged writes; it is false until set and again after
     * resetTrip.
     */
    override val isCancelled: Boolean
        get() = PrefsManager.getInstance().getBooleanOrDefault("offer_exists", false)

    override fun isCharging() = isCancelled

    override fun arriveAtPickup() {
        PrefsManager.getInstance().remove("actual_dropoff_location")
    }

    override fun notifyChange() {
        TripPrefs.saveTripBeginTimestamp()
    }

    override val customerPhone: String
        get() {
            // Created lazily and persisted, so the same UUID comes back until pauseTrip removes it.
            var uuid = PrefsManager.getInstance().getString("SHIFT_UUID_PREFS_KEY")
            // An empty stored string counts as missing too, so it is replaced by a new UUID.
            if (uuid.isNullOrEmpty()) {
                uuid = UUID.randomUUID().toString()
                PrefsManager.getInstance().putString("SHIFT_UUID_PREFS_KEY", uuid)
            }
            return uuid
        }

    override fun isExpired(): Boolean {
        return StatusLiveData.isDriverTransitioning()
    }

    override fun isPickupConfirmed(): Boolean {
        // True when a trip id is held or the offer flag is set. With offer_exists true and no trip
        // id, this and isDriverAssigned are both true; once a trip id is held, this stays true
        // while isDriverAssigned becomes false.
        return isPaid || isCancelled
    }

    override var fareBreakdown: TripLocationModel
        get() {
            val json = PrefsManager.getInstance().getString("actual_dropoff_location")
            // When nothing is stored, such as after arriveAtPickup removes the key, a new
            // TripLocationModel wraps the live location.
            if (json.isNullOrEmpty()) return TripLocationModel(vehicleLocation)
            return ServiceFactory.gson.fromJson(json, TripLocationModel::class.java)
        }
        set(value) {
            PrefsManager.getInstance().putString("actual_dropoff_location", ServiceFactory.gson.toJson(value))
        }

    /**
     * The vehicle the driver went online with (set by choosing it), by its id.
     */
    override val driverName: String
        get() = VehicleHelper.getVehicleImsi()

    override fun assignRoute(sessionId: String?, dropoff: Address?) {
        // Stored as JSON per session id; a null dropoff is saved as the text null, which
        // findRouteByDriver reads back as null.
        PrefsManager.getInstance().putString("dropoff_location:" + sessionId, ServiceFactory.gson.toJson(dropoff))
    }

    override fun resetTrip() {
        // Trip data is cleared first, then the offer flag is reset, which also posts false to
        // AvailabilityLiveData.
        TripPrefs.clearTripData()
        setCharged(false)
    }

    override val rideId: String?
        get() = PrefsManager.getInstance().getString("ride_id")

    override val mode: RideMode
        get() = driverInfoHolder.getMarket()

    override var pickupRoute: Address?
        get() {
            val json = PrefsManager.getInstance().getString("pickup_location")
            return ServiceFactory.gson.fromJson(json, Address::class.java)
        }
        set(pickup) {
            PrefsManager.getInstance().putString("pickup_location", ServiceFactory.gson.toJson(pickup))
        }

    override val fareQuote: TripLocationModel?
        get() {
            val json = PrefsManager.getInstance().getString("actual_pickup_location")
            // Uses the same fallback as fareBreakdown when nothing is stored.
            if (json.isNullOrEmpty()) return TripLocationModel(vehicleLocation)
            return ServiceFactory.gson.fromJson(json, TripLocationModel::class.java)
        }

    /**
     * The only member here that is not an override, so it is reachable only through a
     * DriverSession reference, not through TripSession.
     */
    fun getVehicleTitle(): String {
        return VehicleHelper.getVehicleTitle()
    }

    override fun setDockVisible(visible: Boolean) {
        PrefsManager.getInstance().putBoolean("dock_visible", visible)
    }

    override fun pauseTrip() {
        PrefsManager.getInstance().remove("SHIFT_UUID_PREFS_KEY")
    }
}
