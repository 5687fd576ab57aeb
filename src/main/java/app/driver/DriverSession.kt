package app.driver

import app.CurbLogger
import app.driver.status.StatusLiveData
import app.prefs.PrefsManager
import app.state.AvailabilityLiveData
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
 * Most state lives in preferences, so it survives restarts. Several getters and setters share a
 * key, so a write through one member shows up in another.
 */
class DriverSession(private val driverInfoHolder: DriverInfo) : TripSession {

    /**
     * Starts at 0,0 stamped with the creation time. getLocation hands out this same instance.
     */
    private val vehicleLocation = GeoLocation(0.0, 0.0, 0f, 0f, System.currentTimeMillis())

    override fun setTracking(value: Boolean) {
        // The same key is read back by isBooked.
        PrefsManager.getInstance().putBoolean("MPOS_PREFS_KEY", value)
    }

    override fun isPaid() = TripPrefs.hasTripId()

    override fun getSessionId() = TripPrefs.getSessionId()

    /**
     * True only while the offer_exists flag is set and no trip id is stored.
     */
    override fun isDriverAssigned() = isCancelled() && !isPaid()

    override fun setMeterOn(value: Boolean) {
        StatusLiveData.setLocked(value)
    }

    override fun getPaymentType(): String {
        return PrefsManager.getInstance().getStringOrDefault("payment_type", "")
    }

    override fun updateLocation(lat: Double, lng: Double, speed: Float, bearing: Float, time: Long) {
        vehicleLocation.update(lat, lng, speed, bearing, time)
    }

    override fun startTrip() {
        // Removes the value that getTariff needs.
        PrefsManager.getInstance().remove("PICKUP_VALUES")
    }

    override fun endTrip() {
        // Removes the value that getDriverId returns.
        PrefsManager.getInstance().remove("pre_accepted_ride_id")
    }

    override fun setCharged(value: Boolean) {
        // Keeps availability and the offer_exists flag in step. resetTrip relies on this to clear
        // both.
        AvailabilityLiveData.setAvailable(value)
        PrefsManager.getInstance().putBoolean("offer_exists", value)
    }

    override fun setSessionId(sessionId: String) {
        TripPrefs.saveSessionId(sessionId)
    }

    override fun isOnTrip() = RequestManager.getInstance().getConfig().getSettings().isEnabled()

    override fun resumeTrip() {
        PrefsManager.getInstance().remove("TRIP_DISTANCE_VALUE")
    }

    override fun clearTrip() {
        PrefsManager.getInstance().remove("pickup_location")
    }

    override fun setRecording(value: Boolean) {
        // The same key is read back by isActive.
        PrefsManager.getInstance().putBoolean("KEY_SHARED_RIDE", value)
    }

    override fun getAccountId(): String {
        return driverInfoHolder.getApiKey()
    }

    override fun getVehicleId(): String {
        return TripPrefs.getAwaitingSessionId()
    }

    override fun setFareBreakdown(value: TripLocationModel) {
        PrefsManager.getInstance().putString("actual_dropoff_location", ServiceFactory.gson.toJson(value))
    }

    override fun getDistance(): Float {
        return PrefsManager.getInstance().getFloatOrDefault("TRIP_DISTANCE_VALUE", 0f)
    }

    override fun isCompleted(): Boolean {
        return TripPrefs.hasAwaitingSessionId()
    }

    override fun setAutoAccept(value: Boolean) {
        // isBusy reads this key back.
        val preferences = PrefsManager.getInstance()
        preferences.putBoolean("METER_STATUS_VALUE", value)
    }

    override fun getBookingId(): String {
        return driverInfoHolder.getToken()
    }

    override fun getLocation(): GeoLocation {
        return vehicleLocation
    }

    override fun getPartnerName(): String {
        return PrefsManager.getInstance().getString("partner_name")
    }

    override fun setVehicleNumber(rideId: String) {
        PrefsManager.getInstance().putString("ride_id", rideId)
    }

    override fun setPickupAddress(rideId: String) {
        // Writes the key that getPartnerName reads.
        PrefsManager.getInstance().putString("partner_name", rideId)
    }

    override fun isConnected(): Boolean {
        return StatusLiveData.isDriverOnline()
    }

    override fun isBusy(): Boolean {
        val preferences = PrefsManager.getInstance()
        return preferences.getBooleanOrDefault("METER_STATUS_VALUE", false)
    }

    override fun findRouteByDriver(sessionId: String): Address? {
        // Routes are keyed per session, in the form "dropoff_location:<sessionId>", so sessions
        // don't overwrite each other.
        val json = PrefsManager.getInstance().getString("dropoff_location:" + sessionId)
        return ServiceFactory.gson.fromJson(json, Address::class.java)
    }

    override fun isActive(): Boolean {
        return PrefsManager.getInstance().getBooleanOrDefault("KEY_SHARED_RIDE", false)
    }

    override fun setFareQuote(value: TripLocationModel) {
        PrefsManager.getInstance().putString("actual_pickup_location", ServiceFactory.gson.toJson(value))
    }

    override fun getProviderRideId(): String {
        return TripPrefs.getProviderRideId()
    }

    override fun cancelTrip() {
        PrefsManager.getInstance().remove("actual_pickup_location")
    }

    override fun getTripId(): String {
        return TripPrefs.getTripId()
    }

    override fun isBooked(): Boolean {
        return PrefsManager.getInstance().getBoolean("MPOS_PREFS_KEY")
    }

    override fun getTariff(): ActionValue {
        val json = PrefsManager.getInstance().getString("PICKUP_VALUES")
        // Expects setTariff to have stored a value first. Without one there is no container to
        // read.
        val container = ServiceFactory.gson.fromJson(json, ActionContainerModel::class.java)
        return ActionValue(container.message, container.action)
    }

    override fun setDestination(sessionId: String) {
        PrefsManager.getInstance().remove("dropoff_location:" + sessionId)
    }

    override fun getDriverId(): String {
        return PrefsManager.getInstance().getString("pre_accepted_ride_id")
    }

    override fun setPaymentId(rideId: String) {
        PrefsManager.getInstance().putString("pre_accepted_ride_id", rideId)
    }

    override fun setDriverId(sessionId: String) {
        TripPrefs.saveAwaitingSessionId(sessionId)
    }

    override fun getCustomerName(): String {
        return VehicleHelper.getVehicleImsi()
    }

    override fun setNote(providerRideId: String) {
        TripPrefs.saveProviderRideId(providerRideId)
    }

    override fun setTariff(pickup: ActionValue) {
        // The message must be a ChatMessage, or this cast throws.
        val container = ActionContainerModel(pickup.message as ChatMessage, pickup.action)
        val json = ServiceFactory.gson.toJson(container)
        CurbLogger.logDebug("SETTINGS", "save action values: $json")
        PrefsManager.getInstance().putString("PICKUP_VALUES", json)
    }

    override fun setPassengerName(paymentType: String) {
        PrefsManager.getInstance().putString("payment_type", paymentType)
    }

    override fun setTripInfo(vehicle: Vehicle) {
        VehicleHelper.setVehicle(vehicle)
    }

    override fun getVehicle(): Vehicle? {
        return VehicleHelper.getVehicle()
    }

    override fun isCancelled(): Boolean {
        return PrefsManager.getInstance().getBooleanOrDefault("offer_exists", false)
    }

    override fun arriveAtPickup() {
        PrefsManager.getInstance().remove("actual_dropoff_location")
    }

    override fun notifyChange() {
        TripPrefs.saveTripBeginTimestamp()
    }

    override fun setTripId(tripId: String) {
        TripPrefs.saveTrip(tripId, null)
    }

    override fun getCustomerPhone(): String {
        // Created lazily and persisted, so the same UUID comes back until endShift removes it.
        var uuid = PrefsManager.getInstance().getString("SHIFT_UUID_PREFS_KEY")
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
        // True once a trip id exists or the offer_exists flag is set.
        return isPaid() || isCancelled()
    }

    override fun setRouteState(pickup: Address) {
        PrefsManager.getInstance().putString("pickup_location", ServiceFactory.gson.toJson(pickup))
    }

    override fun getFareBreakdown(): TripLocationModel {
        val json = PrefsManager.getInstance().getString("actual_dropoff_location")
        // With nothing stored, falls back to a snapshot built from the live vehicle location.
        if (json.isNullOrEmpty()) return TripLocationModel(vehicleLocation)
        return ServiceFactory.gson.fromJson(json, TripLocationModel::class.java)
    }

    override fun getDriverName(): String {
        return TripPrefs.getActiveSessionId()
    }

    override fun assignRoute(sessionId: String, dropoff: Address) {
        PrefsManager.getInstance().putString("dropoff_location:" + sessionId, ServiceFactory.gson.toJson(dropoff))
    }

    override fun resetTrip() {
        // Also resets availability and the offer flag through setCharged.
        TripPrefs.clearTripData()
        setCharged(false)
    }

    override fun getRideId(): String {
        return PrefsManager.getInstance().getString("ride_id")
    }

    override fun getMode(): RideMode {
        return driverInfoHolder.getMarket()
    }

    override fun getRouteState(): Address? {
        val json = PrefsManager.getInstance().getString("pickup_location")
        return ServiceFactory.gson.fromJson(json, Address::class.java)
    }

    override fun getFareQuote(): TripLocationModel {
        val json = PrefsManager.getInstance().getString("actual_pickup_location")
        // Uses the same fallback as getFareBreakdown when nothing is stored.
        if (json.isNullOrEmpty()) return TripLocationModel(vehicleLocation)
        return ServiceFactory.gson.fromJson(json, TripLocationModel::class.java)
    }

    override fun getVehicleTitle(): String {
        return VehicleHelper.getVehicleTitle()
    }

    override fun setDistance(value: Float) {
        PrefsManager.getInstance().putFloat("TRIP_DISTANCE_VALUE", value)
    }

    override fun endShift() {
        PrefsManager.getInstance().remove("SHIFT_UUID_PREFS_KEY")
    }
}
