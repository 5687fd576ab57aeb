/*
 * Pairs a ride's optional fare and trip details with mutable session and ride ids.
 */
package com.solralio.curb.trip

data class FareContainer(
    val fareDetails: FareDetails?,
    val tripDetails: TripDetails?,
    var sessionId: String? = null,
    var rideId: String? = null
)
