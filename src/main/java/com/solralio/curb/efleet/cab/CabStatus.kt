package com.solralio.curb.efleet.cab

/**
 * The cab's last reported state, position, distance and amount, with the zone and passenger count
 * of the ride.
 */
data class CabStatus(
    val status: CabState,
    val longitude: Double,
    val latitude: Double,
    val distance: Double,
    val amount: Double,
    val zoneId: Int,
    val passengerCount: Int?
)
