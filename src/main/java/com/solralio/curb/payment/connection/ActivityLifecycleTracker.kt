/*
 * Keeps a reference to the activity that most recently started, clears it when that same activity
 * stops, and logs both events.
 */
package com.solralio.curb.payment.connection

import android.app.Activity
import com.quarera.mpos.payment.api.logger.MPOSLog
import com.quarera.network.InternalActivityLifecycleCallbacks

class ActivityLifecycleTracker : InternalActivityLifecycleCallbacks() {

    private var currentActivity: Activity? = null

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        MPOSLog.log("STANDALONE-E285-US", "Lifecycle activity started: ${activity.componentName}")
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        MPOSLog.log("STANDALONE-E285-US", "Lifecycle activity stoped: ${activity.componentName}")
        // Only the tracked activity clears the reference, so if an older activity stops after a
        // newer one started, the newer one stays tracked.
        if (activity == currentActivity) {
            currentActivity = null
        }
    }
}
