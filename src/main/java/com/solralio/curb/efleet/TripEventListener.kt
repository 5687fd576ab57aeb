/*
 * Callbacks for the start, end and cancellation of a trip.
 */
package com.solralio.curb.efleet

interface TripEventListener {
    fun onTripStart()
    fun onTripEnd()
    fun onTripCancel()
}
