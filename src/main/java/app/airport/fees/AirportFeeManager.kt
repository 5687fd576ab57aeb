/*
 * Tracks airport fees for ride sessions. submitPayment checks a location against the terminal
 * polygons of the fee schedule now in effect and records the matching airport as a pickup or
 * dropoff fee. calculateFare adds up what was recorded for a session, cancelFare removes other
 * sessions' copies of a session's pickup airport, and applyPromo wipes everything. All fee state
 * lives in the store from AppServices.airportFeesRepository, which this class only reads and
 * writes. Recording a fee also passes the airport and terminal names to setRoute.
 */
package app.airport.fees

import app.CurbLogger
import app.analytics.PolygonContainment
import app.core.AppServices
import app.ride.FareService
import app.terminal.listeners.TerminalControl
import app.trip.session.TripSession
import app.trip.store.MessageStore
import com.quarera.core.domain.data.LocationPoint
import java.math.BigDecimal

class AirportFeeManager : FareService {
    /**
     * Each dependency is looked up from AppServices on first use, not when the manager is
     * constructed.
     */
    private val feeStore: MessageStore by lazy { AppServices.airportFeesRepository }
    private val rideTracker: TripSession by lazy { AppServices.settings }
    private val airportNames: TerminalControl by lazy { AppServices.metrics }

    override fun submitPayment(isPickup: Boolean, sessionId: String, point: LocationPoint) {
        updateAirportFee(isPickup, sessionId, point)
    }

    override fun cancelFare(sessionId: String) {
        // Runs only when the session has a pickup entry, and dropoff entries are left untouched.
        // Other sessions whose pickup entry equals this one by == are dropped, so only this
        // session keeps that pickup airport.
        feeStore.messages[sessionId]?.let { feeToRemove ->
            val messagesToRemove = feeStore.messages.keys.filter {
                it != sessionId && feeToRemove == feeStore.messages[it]
            }
            for (messageId in messagesToRemove) {
                CurbLogger.log("AirportFees", "onDropoff, the same pickup airport will be removed for ride: $messageId")
                feeStore.messages.remove(messageId)
            }
            // Storing the kept entry again saves the pickup fees without the removed ones.
            feeStore.storeMessage(true, sessionId, feeToRemove)
        }

        CurbLogger.logDebug("AirportFees", "onDropoff, sessionId: $sessionId, PickupAirportFees: ${feeStore.messages.keys}, DropoffAirportFees: ${feeStore.pendingMessages.keys}")
    }

    override fun applyPromo(sessionId: String) {
        // clear empties both fee maps and their saved preference copies before the session calls
        // run.
        feeStore.clear()
        rideTracker.cancelTrip()
        rideTracker.setDestination(sessionId)
    }

    override fun calculateFare(sessionId: String): BigDecimal {
        var result = BigDecimal.ZERO

        // The pickup and dropoff fees of the same session are added together. A pickup fee of 5.00
        // and a dropoff fee of 3.50 give 8.50, and a session with neither returns zero.
        feeStore.messages[sessionId]?.let { airport ->
            result = result.add(airport.feeAmount)
        }

        feeStore.pendingMessages[sessionId]?.let { airport ->
            result = result.add(airport.feeAmount)
        }

        CurbLogger.logDebug("AirportFees", "getTripFeeAmount, sessionId: $sessionId, feeAmount: $result, PickupAirportFees: ${feeStore.messages.keys}, DropoffAirportFees: ${feeStore.pendingMessages.keys}")

        return result
    }

    private fun updateAirportFee(isPickup: Boolean, sessionId: String, point: LocationPoint) {
        // sortedMessages is recomputed on every access, which picks the schedule again and
        // recalculates each airport's feeAmount.
        for (airport in feeStore.sortedMessages) {
            airport.terminals.forEach { terminal ->
                if (PolygonContainment.isInside(point, terminal.polygon, true)) {
                    // getMessageText gives the session's pickup airport name, or else its dropoff
                    // name. A session that already holds this airport in either role is therefore
                    // skipped.
                    var isFound = feeStore.getMessageText(sessionId) == airport.name

                    // Another session that already holds this airport as its dropoff also blocks
                    // the fee. Other sessions' pickup entries are not checked here.
                    val sameSessionId = feeStore.pendingMessages.keys.find { it != sessionId && feeStore.pendingMessages[it]?.name == airport.name }

                    if(sameSessionId != null) {
                        CurbLogger.logInfo("AirportFees", "updateAirportFeeIfNecessary, the same dropoff airport has already been added for ride: $sameSessionId")
                        isFound = true
                    }

                    if (isFound) {
                        CurbLogger.log("AirportFees", "updateAirportFeeIfNecessary, the fee has already been added for: ${airport.name}")
                        return
                    } else {
                        CurbLogger.log("AirportFees", "updateAirportFeeIfNecessary, add airport fee: ${airport.feeAmount} for '${terminal.name}'")

                        // isPickup selects which map stores the airport, and any existing entry
                        // for this session in that map is replaced.
                        feeStore.storeMessage(isPickup, sessionId, airport)
                        airportNames.setRoute(airport.name, terminal.name)
                        return // fee was found! No need to check other airports
                    }
                } else {
                    CurbLogger.log("AirportFees", "updateAirportFeeIfNecessary, point: $point is not in ${airport.name}")
                }
            }
        }
    }
}
