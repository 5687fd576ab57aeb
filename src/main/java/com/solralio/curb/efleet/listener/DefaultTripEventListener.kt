package com.solralio.curb.efleet.listener

import app.DispatchLog
import com.solralio.curb.efleet.TripEventListener

/**
 * The shared trip event listener held by EfleetRegistry. It reports each trip event to the
 * dispatch log.
 */
object DefaultTripEventListener : TripEventListener {

    override fun onTripStart() {
        DispatchLog.debug("efleet trip start")
    }

    override fun onTripEnd() {
        DispatchLog.debug("efleet trip end")
    }

    override fun onTripCancel() {
        DispatchLog.debug("efleet trip cancel")
    }
}
