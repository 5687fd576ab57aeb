/*
 * Tracks whether an activity of the app is resumed by listening to activity lifecycle callbacks
 * and remembering the hash of the last resumed activity. Resuming an activity marks the app as
 * foreground and calls disconnect on the terminal control. Stopping that same activity marks it as
 * background and calls initialize. The four controllers come from AppServices lazily, so each is
 * fetched only when first used.
 */
package app

import android.app.Activity
import android.os.Bundle
import app.core.AppServices
import app.ride.LifecycleTracker
import app.ride.LocationTracker
import app.terminal.listeners.TerminalControl
import app.trip.ui.TripScreen
import com.solralio.curb.media.playback.control.PlaybackControl

class ForegroundTracker: LifecycleTracker {

    private val storageHolder: LocationTracker by lazy { AppServices.tollsController }
    private val reporterHolder: TripScreen by lazy { AppServices.congestionFeeController }
    private val sessionHolder: TerminalControl by lazy { AppServices.metrics }
    private val deviceHolder: PlaybackControl by lazy { AppServices.inactivityController }
    private val storage: LocationTracker
        get() = storageHolder
    private val reporter: TripScreen
        get() = reporterHolder
    private val session: TerminalControl
        get() = sessionHolder
    private val device: PlaybackControl
        get() = deviceHolder

    private var resumed = false
    /**
     * Hash of the most recently resumed activity, 0 until one resumes.
     */
    private var activityHash = 0

    override fun isInForeground(): Boolean {
        return resumed
    }

    override fun onForegroundChanged() {
        storage.stop()

        reporter.hideTrip()
        device.pause()
    }

    @Synchronized
    fun setResumed(value: Boolean) {
        this.resumed = value
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        setResumed(true)
        activityHash = activity.hashCode()
        session.disconnect()
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Only the stop of the last resumed activity counts. If activity A resumes, then B
        // resumes, then A stops, the hashes differ and the state stays foreground.
        if(activityHash == activity.hashCode()) {
            CurbLogger.logDebug("The app sent to background")
            setResumed(false)
            session.initialize()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
