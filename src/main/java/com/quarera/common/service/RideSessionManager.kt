/*
 * Keeps a map of ride sessions keyed by session id, saved as JSON in preferences by saveRides and
 * reloaded in init. Most operations go through findRide, which returns the stored ride or creates
 * and stores a new active one, so callers can pass any non-null id without creating it first. Each
 * ride's active flag separates rides still metering from closed ones. setRideDistance, getRides,
 * getRideIds and indexOfRide see only active rides, while the payment totals, the container list
 * and the summary cover every stored ride.
 */
package com.quarera.common.service

import app.CurbLogger
import app.core.AppServices
import app.ride.RideRepository
import app.ride.RideRepository.Ride
import app.ride.RideRepository.Details
import app.main.core.util.UnitConverter
import com.quarera.core.domain.data.GeoLocation
import com.quarera.core.domain.data.MeterContainer
import com.quarera.core.domain.data.RideMessage2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solralio.curb.network.core.ServiceFactory
import com.solralio.curb.trip.FareContainer
import com.solralio.curb.trip.FareDetails
import com.solralio.curb.trip.SharedRidesContainer
import com.solralio.curb.trip.TripDetails
import app.prefs.PrefsManager
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RideSessionManager : RideRepository {
  /**
   * Serves both as the preferences key for the serialized map and as the log tag in
   * hasNoActiveRide.
   */
  private val storageKey = "RIDE_MAP"
  /**
   * The services are lazy, so constructing the manager only reads preferences and resolves each
   * service on its first use.
   */
  private val meterController by lazy { AppServices.tollsController }
  private val tripLogger by lazy { AppServices.tollsRepository }
  private val fareCalculator by lazy { AppServices.airportFeesController }
  private val settings by lazy { AppServices.extrasRepository }
  private val locationService by lazy { AppServices.settings }
  /**
   * Created by mutableMapOf, so iteration follows insertion order.
   */
  private val rides = mutableMapOf<String, Ride>()
  /**
   * The TypeToken keeps the generic Map<String, Ride> type, which Gson needs to build Ride values
   * instead of untyped maps.
   */
  private val mapType = object : TypeToken<Map<String, Ride>>() {}.type

  init {
    loadRides()
  }

  // Restores persisted rides; fare controllers are not serialized, so each ride gets a fresh one.
  private fun loadRides() {
    val raw = PrefsManager.getInstance().getStringOrDefault(storageKey, "")
    if (!raw.isNullOrEmpty()) {
      val fromJson = Gson().fromJson(raw, mapType) as Map<String, Ride>
      rides.putAll(fromJson)
      rides.values.forEach { ride ->
        ride.fareController = FarePricing(ride.id)
      }
    }
  }

  private fun formatTimestamp(date: Date): String {
    // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The Z
    // pattern appends the numeric zone offset, for example -0500.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")

    return sdf.format(date)
  }

  fun hasActiveRides(): Boolean {
    // True when at least one ride is active. hasRides, by contrast, needs more than one.
    return getRideIds().isNotEmpty()
  }

  fun saveRides() {
    PrefsManager.getInstance().putString(storageKey, ServiceFactory.gson.toJson(rides))
  }

  override fun removeRide(sessionId: String) {
    // The fare is cancelled first, then fareDetails and distance are read. The ride stays in the
    // map with its active flag unchanged.
    fareCalculator.cancelFare(sessionId)

    val ride = findRide(sessionId)
    val fareDetails = ride.fareController.fareDetails
    val distance = ride.details.distance

    ride.container.tripDetails?.apply {
      endTime = formatTimestamp(Date())
      endLatitude = locationService.location.getStringLatitude()
      endLongitude = locationService.location.getStringLongitude()
      // Stored distance is converted to miles here, and getSummary does the same for its total.
      totalDistance = UnitConverter.toMiles(distance).toString()
      imsiNumber = locationService.customerName
      hackNumber = locationService.accountId
    }

    ride.details.endLocation = locationService.location.copy()
    // The container is rebuilt so that it carries the session id and provider ride id along with
    // the fare and the completed trip details.
    ride.container = FareContainer(fareDetails, ride.container.tripDetails, sessionId, ride.details.rideId)
    saveRides()
  }

  override fun indexOfRide(sessionId: String?): Int {
    // Orders active rides by the start timestamp recorded in deselectRide. The result is -1 when
    // the id is absent or the ride is inactive.
    return getRides().sortedWith(StartTimeComparator()).indexOfFirst { it.id == sessionId }
  }

  override fun getRides(): MutableList<Ride> {
    return rides.filter { it.value.active }.map { it.value }.toMutableList()
  }

  override fun hasRides(): Boolean {
    return getRideIds().size > 1
  }

  override fun isEmpty(): Boolean {
    return !hasActiveRides()
  }

  override fun getActiveRides(): MutableList<Ride> {
    // Despite the name, the list includes inactive rides as well.
    return rides.map { it.value }.toMutableList()
  }

  override fun setRidePayment(sessionId: String, details: FareDetails?) {
    findRide(sessionId).fareController.setPaymentMethod(details)
    saveRides()
  }

  override fun setRideDistance(distance: Float) {
    // Only active rides accumulate distance, so a closed ride keeps the distance it had when
    // setRideContainer ran.
    getRides().forEach { ride ->
      ride.details.distance += distance
    }
    saveRides()
  }

  override fun addRide(sessionId: String?, details: FareDetails, passengerCount: Int, rate: Int?) {
    val ride = findRide(sessionId)
    ride.fareController.setPaymentMethod(details)
    ride.details.apply {
      this.passengerCount = passengerCount
      this.rideId = sessionId!!
      this.rate = rate
    }
    // This flag is what hasNoActiveRide looks for on the next run.
    ride.isStreetHail = true
    saveRides()
  }

  override fun addSession(message: RideMessage2) {
    val ride = findRide(message.sessionId)
    ride.fareController.apply {
      setRide(message)
      setPromo(message.dorrerixFee.orEmpty())
      setCurrency(message.bookingFee.orEmpty())
    }
    ride.details.rideId = message.providerRideId.orEmpty()
    saveRides()
  }

  override fun getPaymentMethod(): SharedRidesContainer {
    val containers = mutableListOf<FareContainer>()
    for ((key, ride) in rides) {
      containers.add(ride.container)
    }
    return SharedRidesContainer(containers)
  }

  override fun selectRide(sessionId: String?) {
    // A null or unknown id finds nothing, so nothing is removed, but the map is still saved.
    rides[sessionId]?.fareController?.clear()
    rides.remove(sessionId)
    saveRides()
  }

  override fun deselectRide(sessionId: String?) {
    val ride = findRide(sessionId)
    ride.container.tripDetails?.startTime = formatTimestamp(Date())
    ride.container.tripDetails?.startLatitude = locationService.location.latitude.toString()
    ride.container.tripDetails?.startLongitude = locationService.location.longitude.toString()
    // This copy supplies the timestamp StartTimeComparator sorts by.
    ride.details.startLocation = locationService.location.copy()
    saveRides()
  }

  override fun updateSession(message: RideMessage2?) {
    findRide(message!!.sessionId).fareController.setRide(message)
    saveRides()
  }

  // Combines all rides into one trip: start data from the earliest-ending ride, end data from the latest-ending one.
  override fun getSummary(): MeterContainer {
    // End times are strings in a year-first fixed-width format, so they sort chronologically when
    // the zone offsets match. compareValues places null end times first. An empty map makes last()
    // throw.
    val sortedRides = rides.entries.sortedWith(EndTimeComparator())

    val result = MeterContainer(
      sortedRides.last().value.id,
      FareContainer(FareDetails(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, null), TripDetails())
    )

    val firstRide = findRide(sortedRides.first().value.id)?.container?.tripDetails

    result.fare.tripDetails?.startTime = firstRide?.startTime
    result.fare.tripDetails?.startLatitude = firstRide?.startLatitude
    result.fare.tripDetails?.startLongitude = firstRide?.startLongitude

    val lastRide = sortedRides.last().value.container.tripDetails

    result.fare.tripDetails?.endTime = lastRide?.endTime
    result.fare.tripDetails?.endLatitude = lastRide?.endLatitude
    result.fare.tripDetails?.endLongitude = lastRide?.endLongitude

    // The total comes from locationService.rating, not from summing ride distances. Locale.US
    // keeps the decimal point, so 3.456 miles becomes "3.46".
    result.fare.tripDetails?.totalDistance =
      String.format(Locale.US, "%.2f", UnitConverter.toMiles(locationService.rating))

    return result
  }

  override fun getDefaultPayment(): FareDetails {
    val result = FareDetails(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, null)
    var airportFees = BigDecimal.ZERO
    for (ride in rides.values) {
      result.tips = result.tips.add(ride.container.fareDetails?.tips ?: BigDecimal.ZERO)
      result.tolls = result.tolls.add(ride.container.fareDetails?.tolls ?: BigDecimal.ZERO)
      result.fare = result.fare.add(ride.container.fareDetails?.fare ?: BigDecimal.ZERO)
      // Airport fees come from fareCalculator per ride id, not from the stored fare details.
      airportFees = airportFees.add(fareCalculator.calculateFare(ride.id))
    }

    // HALF_EVEN rounds, for example, tips of 1.005 + 2 = 3.005 down to 3.00.
    result.tips = result.tips?.setScale(2, RoundingMode.HALF_EVEN) ?: BigDecimal.ZERO

    // Each surcharge is added only when positive, so surcharges may stay null.
    if (airportFees > BigDecimal.ZERO) {
      if (result.surcharges == null) {
        result.surcharges = HashMap()
      }

      result.surcharges["airportFee"] = airportFees
    }

    val congestionSurcharge = AppServices.congestionFeeRepository.feeAmount

    if (congestionSurcharge > BigDecimal.ZERO) {
      if (result.surcharges == null) {
        result.surcharges = HashMap()
      }

      result.surcharges["congestionSurcharge"] = congestionSurcharge
    }

    return result
  }

  override fun setRideContainer(sessionId: String, container: FareContainer) {
    // The check runs before the ride is marked inactive, so it still counts itself. With several
    // active rides, only the earliest-started one restarts the meter and the trip log. With zero
    // or one active ride, both are restarted without a permission request.
    if (hasRides()) {
      if (indexOfRide(sessionId) == 0) {
        meterController.start()
        tripLogger.resetState()
        meterController.requestPermission()
      }
    } else {
      meterController.start()
      tripLogger.resetState()
    }

    // Inactive rides stop receiving distance but still count in totals and in getSummary.
    rides[sessionId]?.active = false
    rides[sessionId]?.container = container
    saveRides()
  }

  override fun clearRides() {
    rides.values.forEach { ride ->
      ride.fareController.clear()
    }
    rides.clear()
    saveRides()
  }

  override fun getRideIds(): MutableList<String?> {
    // Ids are never null here; the nullable element type only matches the interface.
    return this.rides.filter { it.value.active }.map { it.key }.toMutableList<String?>()
  }

  override fun size(): Int {
    // Counts inactive rides too, and findRide uses it to number new rides starting at 1.
    return this.rides.size
  }

  override fun findRide(sessionId: String?): Ride {
    // The interface allows null, but this map is keyed by non-null ids: a null id throws.
    sessionId!!
    return if (rides.containsKey(sessionId)) {
      rides[sessionId]!!
    } else {
      val fareDetails = FarePricing(sessionId).fareDetails
      val ride = Ride(
        id = sessionId,
        index = size() + 1,
        active = true,
        fareController = FarePricing(sessionId),
        details = Details(
          distance = 0.0f,
          startLocation = GeoLocation.EMPTY,
          endLocation = GeoLocation.EMPTY,
          rideId = "",
          passengerCount = null,
          rate = null
        ),
        container = FareContainer(fareDetails, TripDetails()),
        isStreetHail = false
      )
      // The new ride is stored but not saved; the calling method persists it.
      this.rides[sessionId] = ride
      return ride
    }
  }

  // Street hail rides left over from an earlier run are discarded together with the trip state.
  override fun hasNoActiveRide(): Boolean {
    // A stored ride with the flag set makes this return false after resetting the trip and
    // clearing every ride. It returns true only when no ride has the flag.
    val unclosed = rides.filterValues { it.isStreetHail == true }

    if (unclosed.isNotEmpty()) {
      CurbLogger.logInfo(storageKey, "Found unfinished street hail trips! Remove them")
      locationService.resetTrip()
      clearRides()
      return false
    }

    CurbLogger.logDebug(storageKey, "Street hail trips are finished")

    return true
  }

  /**
   * The generic parameter is cast to Ride, so any other element type throws ClassCastException.
   */
  class StartTimeComparator<T> : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int {
      a as Ride
      b as Ride
      return compareValues(a.details.startLocation.timestamp, b.details.startLocation.timestamp)
    }
  }

  /**
   * Works on map entries, matching rides.entries in getSummary.
   */
  class EndTimeComparator<T> : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int {
      a as MutableMap.MutableEntry<String, Ride>
      b as MutableMap.MutableEntry<String, Ride>
      return compareValues(a.value.container.tripDetails?.endTime, b.value.container.tripDetails?.endTime)
    }
  }
}
