/*
 * Implements MeterEventListener, with byte-status and completion callbacks that do nothing when
 * called.
 */
package com.solralio.curb.ride

import app.terminal.listeners.MeterEventListener
import com.solralio.curb.trip.SharedRidesContainer

class RideListListener : MeterEventListener {
    override fun onByteStatus(status: Byte) {
    }

    override fun onError(rideList: SharedRidesContainer) {
        TODO("Not yet implemented")
    }

    override fun onComplete() {
    }
}
