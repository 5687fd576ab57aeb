/*
 * Keeps airport fee schedules and each session's pickup and dropoff airport. remove parses a JSON
 * fee response into schedules ordered newest validFrom first. sortedMessages takes the first
 * schedule that has already started and sets each airport's feeAmount for the current ride mode.
 * The pickup and dropoff maps are keyed by session id, saved to preferences as JSON on every
 * storeMessage, and read back in the constructor so unapplied fees outlast a restart. clear
 * empties both maps and their saved keys.
 */
package app.airport.fees

import android.text.TextUtils
import app.CurbLogger
import app.core.AppServices
import app.trip.session.RideMode
import app.trip.store.MessageStore
import com.quarera.core.domain.data.Airport
import com.quarera.core.domain.data.AirportFeesData
import com.quarera.core.domain.data.AirportFeesResponse
import app.prefs.PrefsManager
import com.solralio.curb.network.core.ServiceFactory
import java.math.BigDecimal

class AirportFeeStoreImpl : MessageStore {
    private var feeSchedules: List<AirportFeesData> = emptyList()
    private val pickupFees: MutableMap<String, Airport> = mutableMapOf()
    private val dropoffFees: MutableMap<String, Airport> = mutableMapOf()
    /**
     * Gson needs the full generic map type from the TypeToken subclass to rebuild Airport values
     * when restoring saved maps.
     */
    private val mapType = FeeMapTypeToken().type

    init {
        // Restoring runs in init after the maps above exist, because property initializers and
        // init blocks run in declaration order.
        restoreUnappliedFees()
    }

    private fun copyAirportsAndUpdateFee(airports: List<Airport>): List<Airport> {
        val transformedAirports = arrayListOf<Airport>()
        var feeAmount: BigDecimal = BigDecimal.ZERO

        // Regulated mode (anything but UNREGULATED) selects limo fees and otherwise taxi fees.
        // isActive selects shared rather than regular trip fees.
        val isDriverRegulated = AppServices.settings.mode != RideMode.UNREGULATED
        val isSharedRide = AppServices.settings.isActive
        CurbLogger.log("AirportFees", "copyAirportsAndUpdateFee, isDriverRegulated: $isDriverRegulated, isSharedRide: $isSharedRide")

        airports.forEach { airport ->
            feeAmount = BigDecimal.ZERO
            // Each matching fee overwrites the previous one, so the last match wins and an airport
            // with no match gets zero. For example, regulated and not shared with fees
            // limo/regular 5 and taxi/regular 3 gives 5.
            airport.fees.forEach { fee ->
                if ((fee.vehicleType == "limo" && isDriverRegulated && fee.tripType == "regular" && !isSharedRide) ||
                    (fee.vehicleType == "limo" && isDriverRegulated && fee.tripType == "shared" && isSharedRide) ||
                    (fee.vehicleType == "taxi" && !isDriverRegulated && fee.tripType == "regular" && !isSharedRide) ||
                    (fee.vehicleType == "taxi" && !isDriverRegulated && fee.tripType == "shared" && isSharedRide)) {
                    feeAmount = fee.amount
                    CurbLogger.log("AirportFees", "copyAirportsAndUpdateFee, ${airport.name} selected fee amount: $feeAmount")
                }
            }
            // feeAmount is set on the incoming Airport objects themselves, and those same objects
            // are returned.
            airport.feeAmount = feeAmount
            transformedAirports.add(airport)
        }
        return transformedAirports
    }

    override fun remove(json: String) {
        // Empty input, a null parse result or a parse failure each leave the previous schedules in
        // place.
        if (TextUtils.isEmpty(json)) return
        try {
            val gson = ServiceFactory.gson
            val feesResponse = gson.fromJson(json, AirportFeesResponse::class.java)
            if (feesResponse != null) {
                // Sorting newest validFrom first lets sortedMessages stop at the first schedule
                // that has already started.
                feeSchedules = feesResponse.airportFeesData.sortedWith(FeeDateComparator())
            }
        } catch (ex: Exception) {
            CurbLogger.logError("AirportFees", "Failed to parse Market airport fees data:", ex)
        }
    }

    override fun clear() {
        pickupFees.clear()
        dropoffFees.clear()
        PrefsManager.getInstance().remove("unapplied_pickup_airport_fees")
        PrefsManager.getInstance().remove("unapplied_dropoff_airport_fees")

        // Also clear the separately saved airport name and fee
        PrefsManager.getInstance().remove("airport_name")
        PrefsManager.getInstance().remove("airport_fee")
    }

    override val messages: MutableMap<String, Airport>
        get() = pickupFees

    override val pendingMessages: Map<String, Airport>
        get() = dropoffFees

    /**
     * The pickup name takes precedence over the dropoff name, and a session with neither yields an
     * empty string.
     */
    override fun getMessageText(sessionId: String): String {
        val pickupAirport = messages[sessionId]
        if (pickupAirport != null) return pickupAirport.name
        val dropoffAirport = pendingMessages[sessionId]
        return dropoffAirport?.name ?: ""
    }

    override fun storeMessage(isPickup: Boolean, sessionId: String, airport: Airport) {
        if (isPickup) {
            pickupFees[sessionId] = airport
            persistFees("unapplied_pickup_airport_fees", pickupFees)
        } else {
            dropoffFees[sessionId] = airport
            persistFees("unapplied_dropoff_airport_fees", dropoffFees)
        }
    }

    private fun restoreUnappliedFees() {
        val savedFees = PrefsManager.getInstance().getStringOrDefault("unapplied_pickup_airport_fees", "") ?: ""
        if (savedFees.isNotEmpty()) {
            val gson = ServiceFactory.gson
            val fees: Map<String, Airport> = gson.fromJson(savedFees, mapType)
            pickupFees.putAll(fees)
        }

        val savedDropoffFees = PrefsManager.getInstance().getStringOrDefault("unapplied_dropoff_airport_fees", "") ?: ""
        if (savedDropoffFees.isNotEmpty()) {
            val gson = ServiceFactory.gson
            val fees: Map<String, Airport> = gson.fromJson(savedDropoffFees, mapType)
            dropoffFees.putAll(fees)
        }
    }

    private fun persistFees(key: String, fees: Map<String, Airport>) {
        // The whole map is serialized and overwrites the previous value stored under the key.
        PrefsManager.getInstance().putString(key, ServiceFactory.gson.toJson(fees))
    }

    override val sortedMessages: List<Airport>
        get() {
        for (schedule in feeSchedules) {
            // With schedules starting at times 200 and 100 and a current time of 150, the one at
            // 200 is skipped and the one at 100 is used. If none has started yet, an empty list is
            // returned.
            if (System.currentTimeMillis() >= schedule.validFrom.time) {
                CurbLogger.log("AirportFees", "filterOutAirportsWithActiveFees, selected time: ${schedule.validFrom}")
                return copyAirportsAndUpdateFee(schedule.airports)
            }
        }
        return listOf()
    }
}
