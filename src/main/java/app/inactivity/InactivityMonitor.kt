/*
 * Tracks whether the device has stayed within 50 meters of its last recorded position and posts a
 * timeout event, followed after a further delay by a warning event. seekTo and setVolume set the
 * two intervals in minutes and persist them in PrefsManager, and pause loads them back; reset does
 * nothing until both are non-zero. reset records a start time, schedules timeoutTask on a
 * one-thread scheduler and observes LocationLiveData, whose updates go to checkMovement and
 * restart the countdown when the device moves. resume and stop cancel the pending tasks and stop
 * observing, and stop also drops the owner, so later resets observe nothing until bindLifecycle
 * runs again.
 */
package app.inactivity

import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.location.LocationLiveData
import app.location.TimeoutLiveData
import app.location.WarningLiveData
import app.prefs.PrefsManager
import com.solralio.curb.media.playback.control.PlaybackControl
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Monitors driver's inactivity.
 */
object InactivityMonitor : PlaybackControl {

    /**
     * Time interval for inactivity in milliseconds.
     */
    private var inactivityIntervalMs = 0L

    /**
     * Time interval between warning about inactivity and timeout occurrence in milliseconds.
     */
    private var warningIntervalMs = 0L

    /**
     * Timer for inactivity used to trigger a warning.
     */
    private var inactivityFuture: ScheduledFuture<*>? = null

    /**
     * Timer for warning about inactivity.
     */
    private var warningFuture: ScheduledFuture<*>? = null

    /**
     * Executor to schedule countdown for inactivity warning.
     */
    private val scheduler = Executors.newScheduledThreadPool(1)

    /**
     * Event posted when the warning interval runs out.
     */
    private val warningTask = Runnable { WarningLiveData.postValue(true) }

    /**
     * Timeout posted at the end of the inactivity interval; also starts the warning countdown.
     */
    private val timeoutTask = Runnable {
        // This runs on the scheduler thread, so postValue hands the event to the main thread; the
        // warning countdown starts only here, e.g. 10 plus 2 minutes after the last reset or
        // movement.
        TimeoutLiveData.postValue(true)
        scheduleWarning()
    }

    /**
     * Lifecycle owner used to observe [LocationLiveData].
     */
    private var owner: LifecycleOwner? = null

    /**
     * Observes location updates.
     */
    private val locationObserver = Observer<Location> { checkMovement(it) }

    /**
     * Observation resumes here only when a start time from an earlier reset or movement is still
     * stored; the -1 default or a removed key leaves locations unobserved, and no timer is
     * scheduled either way.
     */
    override fun bindLifecycle(owner: LifecycleOwner) {
        this.owner = owner

        val startedAt = PrefsManager.getInstance().getLongOrDefault(
            "inactivity_started_at", -1L)
        if (startedAt > 0) {
            LocationLiveData.observe(owner, locationObserver)
        }
    }

    override fun reset() {
        // Both intervals must first be loaded by pause or set by seekTo and setVolume, otherwise
        // the whole call has no effect.
        if (inactivityIntervalMs != 0L && warningIntervalMs != 0L) {
            // Clearing the stored position makes the next location count as movement in
            // checkMovement, which stores it as the new reference point.
            resetInactivity()
            PrefsManager.getInstance().putLong(
                "inactivity_started_at", System.currentTimeMillis())
            inactivityFuture.let {
                if (it != null && !it.isDone && !it.isCancelled) {
                    inactivityFuture?.cancel(true)
                }
            }
            // Any earlier countdown and its warning are cancelled first, so at most one timeout
            // from here is pending.
            warningFuture?.cancel(true)
            // For example seekTo(10) gives 600000 ms, so timeoutTask fires ten minutes from now
            // unless a movement reschedules it.
            inactivityFuture = scheduler.schedule(timeoutTask, inactivityIntervalMs, TimeUnit.MILLISECONDS)
            owner?.let {
                // LiveData observers must be added on the main thread, so calls from other threads
                // are posted to the main looper.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    LocationLiveData.observe(it, locationObserver)
                } else {
                    Handler(Looper.getMainLooper()).post { LocationLiveData.observe(it, locationObserver) }
                }
            }
        }
    }

    /**
     * Unlike resume, this keeps the stored start time and position, so a later bindLifecycle
     * observes locations again.
     */
    override fun stop() {
        inactivityFuture.let {
            if (it != null && !it.isDone && !it.isCancelled) {
                inactivityFuture?.cancel(true)
            }
        }
        warningFuture?.cancel(true)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LocationLiveData.removeObserver(locationObserver)
        } else {
            Handler(Looper.getMainLooper()).post { LocationLiveData.removeObserver(locationObserver) }
        }
        owner = null
    }

    /**
     * For example 5 minutes gives 300000 ms; a countdown already pending keeps its old delay.
     */
    override fun seekTo(minutes: Int) {
        inactivityIntervalMs = minutes * 60 * 1000L
        PrefsManager.getInstance().putLong("inactivity_interval", inactivityIntervalMs)
    }

    /**
     * A missing key loads 0, which keeps reset from scheduling anything.
     */
    override fun pause() {
        inactivityIntervalMs = PrefsManager.getInstance().getLongOrDefault(
            "inactivity_interval", 0L)
        warningIntervalMs = PrefsManager.getInstance().getLongOrDefault(
            "inactivity_warning_interval", 0L)
    }

    override fun resume() {
        // Clears the stored state, stops observing and drops the pending timeout and warning.
        resetInactivity()
        warningFuture?.cancel(true)
        inactivityFuture?.let {
            if (!it.isDone && !it.isCancelled) {
                it.cancel(true)
            }
        }
        inactivityFuture = null
    }

    /**
     * For example 2 gives 120000 ms, used the next time scheduleWarning runs.
     */
    override fun setVolume(minutes: Int) {
        warningIntervalMs = minutes * 60 * 1000L
        PrefsManager.getInstance().putLong("inactivity_warning_interval", warningIntervalMs)
    }

    /**
     * Small moves leave the stored time and position untouched, so the running countdown continues
     * and the reference point does not drift.
     */
    private fun checkMovement(location: Location?) {
        if (location != null) {
            val lastLatitude = PrefsManager.getInstance().getString("inactivity_last_detected_lat")
                .toDoubleOrNull()
            val lastLongitude = PrefsManager.getInstance().getString("inactivity_last_detected_lng")
                .toDoubleOrNull()
            if (lastLatitude != null && lastLongitude != null) {
                // distanceBetween writes the distance to index 0 and the bearings to the later
                // slots.
                val distanceInMeters = FloatArray(3)
                Location.distanceBetween(
                    lastLatitude,
                    lastLongitude,
                    location.latitude,
                    location.longitude,
                    distanceInMeters
                )
                // For example, a fix 30 m from the stored point returns here and the pending
                // timeout keeps running, while one 60 m away counts as movement.
                if (distanceInMeters[0] <= 50.0f) {
                    return
                }
            }

            if ((lastLatitude != null || lastLongitude != null)
                && lastLatitude == location.latitude && lastLongitude == location.longitude) {
                return
            }

            // Movement: the new fix becomes the reference point and the countdown restarts with
            // the full interval.
            PrefsManager.getInstance().putLong("inactivity_started_at", System.currentTimeMillis())
            PrefsManager.getInstance().putString("inactivity_last_detected_lat", location.latitude.toString())
            PrefsManager.getInstance().putString("inactivity_last_detected_lng", location.longitude.toString())
            inactivityFuture.let {
                if (it != null && !it.isDone && !it.isCancelled) {
                    inactivityFuture!!.cancel(true)
                }
            }
            inactivityFuture = scheduler.schedule(timeoutTask, inactivityIntervalMs, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Observer removal follows the same main-thread rule as adding one.
     */
    private fun resetInactivity() {
        PrefsManager.getInstance().remove("inactivity_started_at")
        PrefsManager.getInstance().remove("inactivity_last_detected_lat")
        PrefsManager.getInstance().remove("inactivity_last_detected_lng")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LocationLiveData.removeObserver(locationObserver)
        } else {
            Handler(Looper.getMainLooper()).post { LocationLiveData.removeObserver(locationObserver) }
        }
    }

    /**
     * Replaces any pending warning, so at most one warning countdown from here is scheduled.
     */
    private fun scheduleWarning() {
        warningFuture.let {
            if (it != null && !it.isDone && !it.isCancelled) {
                warningFuture?.cancel(true)
            }
        }
        warningFuture = scheduler.schedule(warningTask, warningIntervalMs, TimeUnit.MILLISECONDS)
    }
}
