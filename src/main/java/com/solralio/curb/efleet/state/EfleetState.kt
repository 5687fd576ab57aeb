package com.solralio.curb.efleet.state

import com.solralio.curb.efleet.cab.CabStatus

/**
 * The shared eFleet state: the last cab status and whether a trip start is in progress.
 */
class EfleetState {

    var cabStatus: CabStatus? = null

    private var tripStarting = false

    fun setTripStarting(starting: Boolean) {
        tripStarting = starting
    }

    fun isActive(): Boolean = cabStatus != null

    companion object {
        val instance = EfleetState()

        @JvmField
        val efleetSession = instance
    }
}
