/*
 * Takes the fare details a meter reports for a session and assigns its itemized tolls to the right
 * ride before sending the fare on. process hands the container to applyFareDetails, which orders
 * rides by start time and finds the session's ride. It then swaps in that ride's own metered fare
 * and, through applyTollsToRide and isTollAlreadyApplied, keeps only tolls dated from that ride's
 * start that no active ride already lists. The chosen details are stored with setRidePayment, the
 * ride is removed, and the fare goes out through FareActions.sendFareDetails. toModel and
 * setParentMessageId round-trip the container as Gson JSON.
 */
package app.meter.trip.usecase

import app.core.AppServices
import app.broker.task.TaskBroker.Creator
import app.core.usecase.StoredTask
import app.core.usecase.Task
import app.action.impl.handler.TripCompletedUseCase
import app.tolls.handler.FareActions
import app.core.CoreLogger
import app.ride.RideRepository
import com.quarera.core.domain.data.MeterTollsContainer
import com.google.gson.Gson
import com.solralio.curb.trip.FareContainer
import com.solralio.curb.trip.FareDetails
import com.solralio.curb.trip.ItemizedToll
import java.math.BigDecimal

class MeterProvidedTollsTask : StoredTask<MeterTollsContainer, Task.EmptyResponse>(-106, "METER_PROVIDED_TOLLS") {

    companion object {

        private const val TAG = "DashHandleTollsUseCase"

        /**
         * Turns stored JSON back into a MeterTollsContainer with the shared Gson instance; it
         * reads what toModel writes.
         */
        private val fareParser: Creator<MeterTollsContainer>

        init {
             fareParser = object : Creator<MeterTollsContainer> {
                override fun create(json: String): MeterTollsContainer {
                    return AppServices.gson.fromJson(json, MeterTollsContainer::class.java)
                }
            }
        }

    }

    /**
     * These services are looked up on first use, not when the task is constructed.
     */
    private val store3 by lazy { AppServices.messageRepository }
    private val rideController: RideRepository by lazy { AppServices.rideController }
    private val gson: Gson by lazy { AppServices.gson }

    // Skips active rides (by start time) that have no itemized tolls.
    private fun isTollAlreadyApplied(timestamp: Long): Boolean {
        val sortedRides = rideController.getActiveRides().sortedBy { it.details.startLocation.timestamp }

        // The loop returns on the first match, so the sort order only decides which ride is named
        // in the log, not the result.
        for (ride in sortedRides) {
            if (ride.fareController.fareDetails.itemizedTolls.isNullOrEmpty()) {
                continue
            }
            for (itemizedToll in ride.fareController.fareDetails.itemizedTolls) {
                // Identity is by exact timestamp equality only; description and amount are not
                // compared.
                if (timestamp == itemizedToll.timestamp) {
                    CoreLogger.logVerbose(TAG , "Toll '${itemizedToll.description}' with timestamp: $timestamp has been already applied to ride: ${ride.id}")
                    return true
                }
            }
        }

        return false
    }

    /**
     * Chooses whose FareDetails become the ride's payment. The reported details are mutated in
     * place, so process later logs the adjusted values.
     */
    private fun applyFareDetails(transactionId: String, fareDetails: FareDetails){

        val fareChargeAmount = rideController.findRide(transactionId).fareController.fareDetails.fare
        CoreLogger.logVerbose(TAG, "applyFareDetails, update fare amount from TD: ${fareDetails.fare} with fare amount from fareController: $fareChargeAmount")

        // The meter's fare is discarded in favour of the ride's tracked fare, e.g. a reported
        // 24.10 becomes 23.80 if fareController holds 23.80.
        fareDetails.fare = fareChargeAmount

       // With rides present the position is taken among all rides, otherwise among active rides
       // only.
       if (rideController.hasRides()) {
            var currentRideIndex = -1
            val sortedRides = rideController.getRides().sortedBy { it.details.startLocation.timestamp }
            run {
                var i=0
                for (ride in sortedRides) {
                    if (ride.id == transactionId) {
                        currentRideIndex = i
                        break
                    }
                    i++
                }
            }
           CoreLogger.logVerbose(TAG, "applyFareDetails, moreThenOneActiveRide, for ride #$currentRideIndex")
           // Index 0 is the earliest-starting ride: it keeps the meter's details, with tolls
           // filtered from its own start time.
           if (currentRideIndex == 0) {
                applyTollsToRide(transactionId, fareDetails, sortedRides[currentRideIndex].details.startLocation.timestamp)
               rideController.setRidePayment(transactionId, fareDetails)
            } else {
                // A later ride keeps its own stored details; only fare and surcharges are copied
                // in here, and its tolls are left as they were.
                val ride = sortedRides[currentRideIndex]
               val fare = ride.container.fareDetails!!
               updateFare(fareDetails, fare)
               rideController.setRidePayment(transactionId, fare)
            }
        } else {
            var currentRideIndex = -1
            val sortedRides = rideController.getActiveRides().sortedBy { it.details.startLocation.timestamp }
            run {
                var i=0
                for (ride in sortedRides) {
                    if (ride.id == transactionId) {
                        currentRideIndex = i
                        break
                    }
                    i++
                }
            }
           CoreLogger.logVerbose(TAG, "applyFareDetails, NOT moreThenOneActiveRide, for ride #$currentRideIndex")
           // Same rule as above, applied to the active-ride ordering.
           if (currentRideIndex == 0) {
                applyTollsToRide(transactionId, fareDetails, sortedRides[currentRideIndex].details.startLocation.timestamp)
               rideController.setRidePayment(transactionId, fareDetails)
            } else {
                val ride1: RideRepository.Ride = sortedRides[currentRideIndex]
               val fare1 = ride1.container.fareDetails!!

               // Unlike the branch above, the later ride also receives the filtered toll list and
               // total on its own stored details.
               updateFare(fareDetails, fare1)
               applyTollsToRide(transactionId, fareDetails, sortedRides[currentRideIndex].details.startLocation.timestamp)
               fare1.itemizedTolls = fareDetails.itemizedTolls
               fare1.tolls = fareDetails.tolls
                rideController.setRidePayment(transactionId, fare1)
            }
        }
    }

    // Copies the fare and the congestion/airport surcharges from fareDetails into fare.
    private fun updateFare(fareDetails: FareDetails, fare: FareDetails) {
        val congestionSurcharge = fare.surcharges?.get("congestionSurcharge")
        val congestionSurcharge1 = fareDetails.surcharges.get("congestionSurcharge")
        val airportSurcharge = fare.surcharges?.get("airportFee")
        val airportSurcharge1 = fareDetails.surcharges.get("airportFee")
        CoreLogger.logVerbose(TAG, "applyFareDetails, update fare: ${fare.fare}->${fareDetails.fare}, congestionSurcharge: $congestionSurcharge->$congestionSurcharge1, airportFee: $airportSurcharge->$airportSurcharge1")

        // A null or empty map is replaced; a non-empty one keeps its other keys and has these two
        // overwritten.
        if (fare.surcharges.isNullOrEmpty()) {
           fare.surcharges = LinkedHashMap()
       }
       fare.surcharges.put("congestionSurcharge",congestionSurcharge1)
       fare.surcharges.put("airportFee",airportSurcharge1)

       fare.fare = fareDetails.fare
    }

    /**
     * Keeps tolls dated at or after the ride's start that no active ride lists. Example: start
     * 1000, tolls at 900 (3.50) and 1200 (2.25), neither applied yet, gives tolls 2.25 and one
     * itemized toll.
     */
    private fun applyTollsToRide(transactionId: String, fareDetails: FareDetails, timestamp: Long) {

        val tolls: ArrayList<ItemizedToll> = ArrayList()
        // BigDecimal keeps the sum an exact decimal instead of accumulating binary floating-point
        // error.
        var currentSessionTollAmount = BigDecimal("0.00")

        for (itemizedToll in fareDetails.itemizedTolls) {
            val isTollAlreadyApplied = isTollAlreadyApplied(itemizedToll.timestamp)
            if (itemizedToll.timestamp >= timestamp && !isTollAlreadyApplied) {
                CoreLogger.logVerbose(TAG, "Toll '${itemizedToll.description}' with timestamp: ${itemizedToll.timestamp} applied to ride: $transactionId")
                val tollAmount = BigDecimal(itemizedToll.amount)
                currentSessionTollAmount = currentSessionTollAmount.add(tollAmount)
                tolls.add(itemizedToll)
            } else {
                CoreLogger.logVerbose(TAG, "Toll '${itemizedToll.description}' with timestamp: ${itemizedToll.timestamp} didn't apply to ride: $transactionId, applied to another ride: $isTollAlreadyApplied")
            }

        }

        // Both fields are overwritten on the caller's object, so the caller passes this same
        // fareDetails to setRidePayment.
        fareDetails.tolls = currentSessionTollAmount
        fareDetails.itemizedTolls = tolls
    }

    /**
     * Clears the in-progress flag on the parent message and saves it again; nothing happens if no
     * message has that id.
     */
    protected fun resetInProgressRide() {
        store3.findById(getParentMessageId())?.let {
            it.inProgress = false
            store3.insert(it)
        }
    }

    override fun process(data: MeterTollsContainer?) {
        // A null data throws here. applyFareDetails runs before removeRide because it looks the
        // session's ride up by id.
        applyFareDetails(data!!.sessionId, data.fare)
        rideController.removeRide(data.sessionId)
        val sessionId = data.sessionId
        val tripData = rideController.findRide(sessionId).container
        CoreLogger.logVerbose(TAG, "tolls provided, ride fareDetails: ${tripData.fareDetails}\nfareDetails from TD: ${data.fare}")
        // The meter's trip number becomes the trip id, but only when tripDetails exists.
        tripData.tripDetails?.tripId = data.fare.tripNumber
        val tripCompleted = TripCompletedUseCase.loadTripCompletedMessage()

        // The parent message is reset only while rides remain and a trip-completed message has
        // been stored.
        if (rideController.hasRides() && tripCompleted != null) {
            resetInProgressRide()
        }

        // The container is built from the ride's data, not from the raw meter input.
        fareActions.sendFareDetails(data.sessionId, FareContainer(tripData.fareDetails,
                tripData.tripDetails, tripData.sessionId, tripData.rideId))
        // Regardless of the branch above, the newest stored message is also marked as no longer in
        // progress.
        store3.getLatest()?.let {
            it.inProgress = false
            store3.insert(it)
        }
    }

    // Without a request value an empty placeholder model is stored.
    override fun toModel() = requestValue?.let {
        // The request is stored as Gson JSON under this task's name and type, in the form
        // fareParser reads back.
        StoreModel(
                taskName, taskType, gson.toJson(it), createdTime
        )
    } ?: StoreModel("", -10101010, "", createdTime)

    /**
     * The incoming string is treated as the stored request JSON and parsed into the request value.
     */
    override fun setParentMessageId(json: String) {
        requestValue = fareParser.create(json)
    }

    private val fareActions: FareActions by lazy { AppServices.presenterFactory }

}
