/*
 * Re-arms the keep-alive alarm when its own broadcast arrives or the device finishes booting,
 * which continues the 15-second chain that KeepAliveAlarm starts.
 */
package com.quarera.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.DispatchLog

class KeepAliveReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored.
        if (intent.action == ".receiver.KeepAliveReceiver" || intent.action == Intent.ACTION_BOOT_COMPLETED) {
            DispatchLog.debug("Keeping the app alive")
            KeepAliveAlarm.keepAlive()
        }
    }
}
