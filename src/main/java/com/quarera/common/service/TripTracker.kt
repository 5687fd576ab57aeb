/*
 * Keeps the trip distance in preferences and forwards readings to the ride session. setSpeed adds
 * each reading to a stored distance while the accept flag is set. Once the pickup flag is also
 * set, setSpeed adds the reading to tripState.rating and passes it to tracker. getDistance reports
 * the stored total through UnitConverter.toMiles.
 */
package com.quarera.common.service

import app.core.AppServices
import app.ride.MeterController
import app.ride.RideRepository
import app.trip.session.TripSession
import app.main.core.util.UnitConverter
import app.CurbLogger
import com.quarera.core.domain.data.TripLocationModel
import app.prefs.PrefsManager

class TripTracker : MeterController {
    override fun reset() {
        PrefsManager.getInstance().putBoolean("IS_TRACKING_AFTER_ACCEPT", false)
        PrefsManager.getInstance().putFloat("TRIP_DISTANCE_AFTER_ACCEPT", 0f)

    }

    /**
     * Clears the pickup flag, then the accept flag and distance via reset, so setSpeed changes
     * nothing until pause or stop sets a flag again.
     */
    override fun start() {
        PrefsManager.getInstance().putBoolean("IS_TRACKING_AFTER_PICKUP", false)
        reset()
        tripState.fareBreakdown = TripLocationModel(tripState.location)
        tripState.resumeTrip()
        tripState.clearTrip()
        tripState.arriveAtPickup()
    }

    override fun pause() {
        // Acts only when tracking is off: it zeroes the distance and sets the accept flag, after
        // which isRunning returns true. Calling it again while running leaves the distance
        // untouched.
        if (!isRunning()) {
            PrefsManager.getInstance().putFloat("TRIP_DISTANCE_AFTER_ACCEPT", 0f)
            PrefsManager.getInstance().putBoolean("IS_TRACKING_AFTER_ACCEPT", true)
        }
    }

    override fun stop() {
        PrefsManager.getInstance().putBoolean("IS_TRACKING_AFTER_PICKUP", true)
        tripState.setFareQuote(TripLocationModel(tripState.location))
    }

    override fun getDistance(): Double =
        UnitConverter.toMiles(PrefsManager.getInstance().getFloatOrDefault("TRIP_DISTANCE_AFTER_ACCEPT", 0f))

    override fun setSpeed(speed: Float) {
        if (isRunning()) {
            // For example, a stored distance of 2.5 and a reading of 0.5 give 3.0; readings are
            // summed as given, with no conversion until getDistance.
            val accept = PrefsManager.getInstance().getFloatOrDefault("TRIP_DISTANCE_AFTER_ACCEPT", 0f)
            PrefsManager.getInstance().putFloat("TRIP_DISTANCE_AFTER_ACCEPT", accept + speed)
        }

        if (!PrefsManager.getInstance().getBooleanOrDefault("IS_TRACKING_AFTER_PICKUP", false)) {
            return
        }
        // This total is kept separately in tripState.rating and grows only after stop sets the
        // pickup flag, while the accept distance above keeps growing as well.
        val newSpeedTotal = tripState.rating + speed
        tripState.rating = newSpeedTotal
        CurbLogger.logDebug("DISTANCE-CONTROLLER", "TOTAL Chunk= $speed")
        CurbLogger.logDebug("DISTANCE-CONTROLLER", "TOTAL Distance= ${tripState.rating}")

        tracker.setRideDistance(speed)
    }

    override fun isRunning(): Boolean {
        return PrefsManager.getInstance().getBooleanOrDefault("IS_TRACKING_AFTER_ACCEPT", false)
    }

    /**
     * Lazy so AppServices is resolved on first use, not at construction.
     */
    private val tripStateLazy = lazy(TripStateProvider)
    private val trackerLazy = lazy(TrackerProvider)

    private val tripState: TripSession by tripStateLazy
    private val tracker: RideRepository by trackerLazy

    private object TrackerProvider : () -> RideRepository {
        override fun invoke(): RideRepository {
            return AppServices.rideController
        }
    }

    private object TripStateProvider : () -> TripSession {
        override fun invoke(): TripSession {
            return AppServices.settings
        }
    }
}
