/*
 * Builds a trip log from a ride's recorded details, fares and congestion fee data, and enqueues a
 * request that sends it to the eFleet endpoint. Both ride updater callbacks look up the ride, call
 * buildTripReport for the shared fields, add payment-specific fields, then call sendTripReport.
 * The init block runs when the object is first used, so the request factory is registered before
 * any request is built.
 */
package com.solralio.curb.efleet

import app.core.AppServices
import app.ride.RideUpdater
import app.base.core.units.MilesKm
import com.quarera.core.domain.data.CashStreetHailTripLogDetails
import com.quarera.core.domain.data.CreditStreetHailTripLogDetails
import com.quarera.core.domain.data.SealedContainer
import com.quarera.network.DatabaseRequestBuilderRegistry
import com.solralio.curb.dto.TripLogDto
import com.solralio.curb.remote.request.SendTripLogRequest
import app.prefs.PrefsManager
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Builds trip logs for ride updates and sends them to the eFleet endpoint.
 */
object TripLogReporter : RideUpdater {
    /**
     * Preferences key that holds the id of the ride most recently turned into a report.
     */
    private const val TRIP_LOG_TAG = "TRIP_LOG_TRACKED"

    /**
     * Lazy, so each service is looked up on first use, not when the object is created.
     */
    private val driverInfo by lazy { AppServices.settings }
    private val efleetSettings by lazy { EfleetRegistry.efleetSettings }
    private val tripSession by lazy { AppServices.rideController }
    private val congestion by lazy { AppServices.congestionFeeRepository }

    init {
        // The factory is registered under its own type, once per process.
        val factory = SendTripLogRequest.TripLogRequestFactory()
        DatabaseRequestBuilderRegistry.put(factory.getType(), factory)
    }

    /**
     * Overwrites the stored ride id on every build. Missing or unparsable times fall back to 0,
     * the epoch. Missing coordinates fall back to 0.0.
     */
    private fun buildTripReport(rideId: String): TripLogDto {
        val ride = tripSession.findRide(rideId)
        val fareManager = ride.fareController
        val prefs = PrefsManager.getInstance()
        prefs.putString(TRIP_LOG_TAG, rideId)

        val startTime = parseTimestamp(ride.container.tripDetails?.startTime) ?: 0
        val startLatitude = ride.container.tripDetails?.startLatitude?.toDouble() ?: .0
        val startLongitude = ride.container.tripDetails?.startLongitude?.toDouble() ?: .0
        val endTime = parseTimestamp(ride.container.tripDetails?.endTime) ?: 0
        val endLatitude = ride.container.tripDetails?.endLatitude?.toDouble() ?: .0
        val endLongitude = ride.container.tripDetails?.endLongitude?.toDouble() ?: .0
        val fareDto = fareManager.fareDetails
        // Stays null when there are no surcharges or no airportFee entry.
        val airportFee = fareDto.surcharges?.get("airportFee")?.toDouble()
        // Formats with two decimals and a dot, whatever the device locale. For example, 3.456
        // becomes "3.46".
        val tripDistance =
            String.format(Locale.US, "%.2f", MilesKm.mToMiles(ride.details.distance))

        return TripLogDto().also {
            it.passengerCount = ride.details.passengerCount
            it.shiftUuid = driverInfo.customerPhone
            // The same start and end instants fill the trip, system and meter time fields.
            it.startTime = formatTimestamp(startTime)
            it.endTime = formatTimestamp(endTime)
            it.systemStartTime = formatTimestamp(startTime)
            it.systemEndTime = formatTimestamp(endTime)
            it.dorrerixMeterOnTime = formatTimestamp(startTime)
            it.dorrerixMeterOffTime = formatTimestamp(endTime)
            it.fareAmount = fareManager.getTotal()
            it.tollAmount = fareDto.tolls.toDouble()
            it.airportFee = airportFee
            // Rounds half-even to cents. For example, 2.345 becomes 2.34 and 2.355 becomes 2.36.
            it.tipAmount = fareDto.tips.setScale(2, RoundingMode.HALF_EVEN).toDouble()
            it.extraAmount = .0
            it.tripDistance = tripDistance
            it.gpsStart = TripLogDto.Gps(startLatitude, startLongitude)
            it.gpsEnd = TripLogDto.Gps(endLatitude, endLongitude)

            it.congestionAmount = congestion.feeAmount.toDouble()
            // Set only for a positive expiry. Otherwise the field keeps its default.
            congestion.expiry.takeIf { value -> value > 0L }?.also { value ->
                it.congestionTime = formatTimestamp(value)
            }
            val rate = congestion.feeRate
            val total = congestion.totalFee
            // The Gps pair is filled with the fee rate and total fee, and only when both are
            // non-zero.
            if (rate != 0.0 && total != 0.0) {
                it.congestionGps = TripLogDto.Gps(rate, total)
            }

            it.serviceFeeAmount = (fareManager.bookingFee + fareManager.dorrerixFee).toDouble()
            // Adds the booking fee, dorrerix fee, fare total, tolls and tips, then rounds
            // half-even to two decimals. For example, 1.0 + 0.5 + 10.0 + 0.0 + 2.0 gives 13.5.
            it.totalAmount = BigDecimal(
                fareManager.bookingFee + fareManager.dorrerixFee + fareManager.getTotal() +
                        fareDto.tolls.toDouble() + fareDto.tips.toDouble()
            ).setScale(2, RoundingMode.HALF_EVEN).toDouble()
            // Throws if the driver id is null or not numeric.
            it.driver = TripLogDto.Driver(efleetSettings.driverId.toInt())
            it.vehicle = TripLogDto.Vehicle(efleetSettings.driverName, efleetSettings.vehicleId)
        }
    }

    private fun getPaymentTypeCode(): Int {
        // A case-insensitive match gives 1. Any other value, including null, gives 3.
        return if ("IN_CAB_PAYMENT".equals(driverInfo.paymentType, true)) 1 else 3
    }

    private fun parseTimestamp(timestamp: String?): Long? {
        val timeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
        try {
            // Null input is parsed as an empty string, which throws ParseException and so returns
            // null.
            return timeFormat.parse(timestamp ?: "")?.time
        } catch (e: ParseException) {
            return null
        }
    }

    /**
     * Uses the default locale and the device time zone, so the offset in the output depends on the
     * device.
     */
    fun formatTimestamp(timestamp: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Date(timestamp))

    private fun sendTripReport(rideId: String, tripLog: TripLogDto) {
        val request = SendTripLogRequest(
            efleetSettings.isDemoMode,
            rideId,
            efleetSettings.apiKey, efleetSettings.apiToken,
            efleetSettings.efleetEndpoint,
            tripLog
        )
        // Only queues the request. Sending happens later, outside this call.
        request.enqueue()
    }

    override fun onUpdate(sessionId: String, streetHailTripLogDetails: SealedContainer) {
        val ride = tripSession.findRide(sessionId)
        buildTripReport(sessionId).also {
            it.passengerCount = ride.details.passengerCount
            it.rateNumber = ride.details.rate
            // For any other container type, tripType keeps its default and the log is still sent.
            when (streetHailTripLogDetails) {
                is CashStreetHailTripLogDetails -> {
                    it.tripType = 1 // CASH
                    // Fields stay unset when the value is null. A blank value gives an empty list.
                    streetHailTripLogDetails.email?.let { email ->
                        it.emails = if (email.isBlank()) emptyList() else listOf(TripLogDto.EmailParam(email))
                    }
                    streetHailTripLogDetails.phone?.let { phone ->
                        it.phones = if (phone.isBlank()) emptyList() else listOf(TripLogDto.PhoneParam(phone))
                    }
                }
                is CreditStreetHailTripLogDetails -> {
                    it.tripType = 0 // CARD
                    it.cardNumber = streetHailTripLogDetails.cardNumber
                    it.authorization = streetHailTripLogDetails.authorization
                }
            }
            sendTripReport(sessionId, it)
        }
    }

    override fun onRemove(sessionId: String) {
        val ride = tripSession.findRide(sessionId)
        buildTripReport(sessionId).also {
            it.tripType = getPaymentTypeCode()
            // Throws if the provider ride id is null or not numeric.
            it.tripNumber = driverInfo.providerRideId!!.toInt()
            // The ride's index becomes the sub-trip number within the provider ride.
            it.subTripNumber = ride.index
            it.rideId = ride.details.rideId.toInt()

            // Fixed card, authorization, passenger and rate values
            it.dorrerixAccountId = driverInfo.partnerName
            it.cardNumber = "**********0044"
            it.authorization = "CURBPY"
            it.passengerCount = 1
            it.rateNumber = 5
            sendTripReport(sessionId, it)
        }
    }
}
