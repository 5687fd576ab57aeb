/*
 * On refresh, sends logs through LogSender with null and 2.
 */
package com.solralio.curb.ride

import app.ride.Refreshable
import com.solralio.curb.utils.LogSender

class SessionHandler : Refreshable {

    override fun refresh() {
        LogSender.sendLogs(null, 2)
    }

}
