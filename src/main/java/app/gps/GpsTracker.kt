/*
 * Receives location updates as a LiveData observer and sends the latest fix to the server on a
 * repeating timer. onChanged updates a speed value from the distance between consecutive fixes and
 * pushes the fix to the session, tolls and congestion controllers. It also stores the fix in
 * lastLocation. The timer task reads that field and builds a GpsEvent with ride ids and, while the
 * distance controller is running, the distance. Both paths synchronize on one lock so a tick never
 * sees a half-updated fix. start must run before ticks happen, and stop clears the stored fix.
 */
package app.gps

import android.location.Location
import androidx.lifecycle.Observer
import app.CurbLogger
import app.core.AppServices
import curb.common.dispatch.config.GpsRateHolder
import curb.common.dispatch.config.DriverConfigHolder
import com.solralio.curb.model.GpsEvent
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.pubnub.request.DeviceInfoRequest
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

object GpsTracker : Observer<Location?> {

    private const val LOCATION = "LOCATION"

    /**
     * Guards lastLocation between the LiveData callback thread and the Timer thread.
     */
    private val lock = Object()

    private var lastLocation: Location? = null
    private var started = false
    /**
     * One Timer for the object's lifetime; stop cancels only the task, so a later start can
     * schedule a new task on it.
     */
    private val timer = Timer("GPS-timer")
    private var tickTask: TimerTask? = null

    private val session by lazy { AppServices.settings }
    private val config by lazy { AppServices.distanceController }
    private val storage by lazy { AppServices.tollsController }
    private val locationCache by lazy { AppServices.congestionFeeController }
    private val preferences by lazy { AppServices.rideController }

    override fun onChanged(location: Location?) {
        synchronized(lock) {
            val previous = lastLocation
            if (previous != null && location != null) {
                val accuracyDelta = abs(location.accuracy - previous.accuracy)
                CurbLogger.logInfo(
                    LOCATION,
                    "it.accuracy > prev.accuracy = ${location.accuracy > previous.accuracy} " +
                        "accuracyDelta < 200 = ${accuracyDelta < 200} "
                )
                CurbLogger.logInfo(LOCATION, "previous accuracy = ${previous.accuracy}, new accuracy = ${location.accuracy}")
                CurbLogger.logInfo(LOCATION, "previous location: $previous")
                CurbLogger.logInfo(LOCATION, "new location: $location")

                // Distance is used when the new accuracy value is larger or the two differ by
                // under 200. For example, previous 10 and new 50 is used, and previous 300 and new
                // 50 (delta 250, new smaller) is skipped.
                if (location.accuracy > previous.accuracy || (accuracyDelta < 200)) {
                    val distance = previous.distanceTo(location)

                    CurbLogger.logInfo(LOCATION, "distance (cur > prev in meters): $distance")
                    config.setSpeed(distance)
                }
            }

            // Stored even when null, so a null update stops ticks from sending until a new fix
            // arrives.
            lastLocation = location

            location?.let {
                session.updateLocation(
                    it.latitude,
                    it.longitude,
                    it.bearing,
                    it.speed,
                    System.currentTimeMillis()
                )
                storage.onLocation(it.latitude, it.longitude)
                locationCache.showLocation(it.latitude, it.longitude)
            }
        }
    }

    fun start() {
        // The started flag makes repeated start calls schedule only one task.
        if (started) {
            return
        }
        started = true
        val task = TimerTickTask()
        tickTask = task
        // First tick runs at once, then every rate seconds; a rate of 5 gives a period of 5000 ms.
        timer.schedule(task, 0, GpsRateHolder.getGpsRate() * 1000L)
    }

    fun stop() {
        synchronized(lock) {
            // Clearing the fix means a restart sends nothing until a new location arrives.
            lastLocation = null
        }

        tickTask?.let {
            it.cancel()
            tickTask = null
        }

        started = false
    }

    class TimerTickTask : TimerTask() {
        override fun run() {
            synchronized(lock) {
                CurbLogger.logDebug("TIMER TICK, Location is: $lastLocation")
                lastLocation?.let {
                    val distance =
                        if (config.isRunning()) {
                            // Formatted with Locale.US to two decimals, so 1.234 becomes "1.23"
                            // with a dot separator; the value is null while the controller is not
                            // running.
                            String.format(Locale.US, "%.2f", config.getDistance())
                        } else {
                            null
                        }
                    val model = GpsEvent(
                        true,
                        "" + it.accuracy,
                        DriverConfigHolder.getInstance()!!.dispatcherId,
                        "" + it.bearing,
                        "" + it.latitude,
                        "" + it.longitude,
                        session.accountId,
                        "" + it.speed,
                        GpsEvent.getDate(),
                        session.customerName,
                        distance
                    )
                    // While the session is active all ride ids are attached; otherwise only the
                    // first one, and only if there is any.
                    if (session.isActive) {
                        model.rideIdList = preferences.getRideIds()
                    } else if (preferences.getRideIds().isNotEmpty()) {
                        model.rideId = preferences.getRideIds().first()
                    }
                    RequestManager.getInstance().execute(DeviceInfoRequest(model), GpsSendCallback())
                }
            }
        }
    }
}
