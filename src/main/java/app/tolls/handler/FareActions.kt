/*
 * Declares the ride, fare and trip requests callers make; sends carry a session id and
 * FareContainer.
 */
package app.tolls.handler

import com.solralio.curb.trip.FareContainer

interface FareActions {

    fun requestRides()
    fun sendFareDetails(sessionId: String, params: FareContainer)
    fun requestFareDetails()
    fun sendTripDetails(sessionId: String, params: FareContainer)
    fun sendFareSummary(sessionId: String, params: FareContainer)
    fun requestTrips()

}
