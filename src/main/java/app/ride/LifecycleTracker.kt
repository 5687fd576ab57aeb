/*
 * Extends Android activity lifecycle callbacks with a foreground query and change notification.
 */
package app.ride

import android.app.Application

interface LifecycleTracker : Application.ActivityLifecycleCallbacks {
    fun isInForeground(): Boolean
    fun onForegroundChanged()
}
