package com.solralio.curb.trip.host

/**
 * A screen that hosts the trip views and is told when the trip host changes.
 */
interface TripHost {
    fun onTripHostChanged()
}
