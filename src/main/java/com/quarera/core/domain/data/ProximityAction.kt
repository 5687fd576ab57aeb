/*
 * Decides whether a ride action may run, based either on the time since the ride started or on how
 * close the current position is to a dropoff point. The constructor turns the action's string
 * params into a delay in seconds, a target location and a distance threshold in miles.
 * canBeProcessed then combines these with the ride's start time from the ride controller.
 */
package com.quarera.core.domain.data

import app.CurbLogger
import app.core.AppServices
import app.trip.session.TripSession
import com.solralio.curb.ride.payload.Action
import java.text.SimpleDateFormat
import java.util.Date

//  Nullable properties considered, to force current settings as value
open class ProximityAction(val action: Action) {


    protected val settings: TripSession by lazy { AppServices.settings }

    private var delay: Long = DELAY
    /**
     * Read once per instance, and canBeProcessed measures from this object.
     */
    protected val currentLocation: GeoLocation = settings.location
    protected var targetLocation: GeoLocation
    protected var distance: Double

    init {
        // When params are missing, defaults are written onto the action itself: a 60-second delay,
        // the dropoff at the current position and a threshold of 0, which leaves only the delay
        // able to pass.
        action.params ?: run {
            action.params = mapOf(Pair(MINIMUM_TIME_KEY, DELAY.toString()), Pair(DROPOFF_LATITUDE_KEY, currentLocation.latitude.toString()), Pair(DROPOFF_LONGITUDE_KEY, currentLocation.longitude.toString()), Pair(
                    MINIMUM_DISTANCE_KEY, "0"))
        }

        // Values are parsed from strings, so non-numeric text throws here, while a missing key
        // falls back to the default.
        delay = action.params?.get(MINIMUM_TIME_KEY)?.toLong() ?: DELAY
        targetLocation = GeoLocation(
                action.params?.get(DROPOFF_LATITUDE_KEY)?.toDouble() ?: currentLocation.latitude,
                action.params?.get(DROPOFF_LONGITUDE_KEY)?.toDouble() ?: currentLocation.longitude,
                0f,
                0f,
                System.currentTimeMillis())
        distance = action.params?.get(MINIMUM_DISTANCE_KEY)?.toDouble() ?: 0.toDouble()
    }


    open fun canBeProcessed(sessionId: String): Boolean {
        val startTime = sessionId.run {
            AppServices.rideController.findRide(this).container.tripDetails?.startTime
        }
        // The pattern expects a numeric offset such as +0000 after the seconds.
        val startTimeLong = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(startTime).time
        val delayPassed = isDelayPassed(delay, startTimeLong)
        val distanceToDropoff = calculateDistance(currentLocation.latitude, currentLocation.longitude, targetLocation.latitude, targetLocation.longitude)
        val zoneReached = distanceToDropoff < distance
        // Distance counts only when the threshold is positive; with a threshold of 0.5 and the
        // position 0.3 miles away, the action passes before the delay ends.
        val canBeProcessed = delayPassed || (distance > 0 && zoneReached)

        CurbLogger.logDebug("canBeProcessed: $canBeProcessed\n" +
                "delayPassed: $delayPassed\n" +
                "distance reached: $zoneReached\n" +
                "delay: $delay\n" +
                "distance: $distance\n" +
                "distanceToDropoff: $distanceToDropoff")
        return canBeProcessed
    }

    companion object {
        const val DELAY: Long = 60L

        const val MINIMUM_DISTANCE_KEY: String = "minimumDistance"
        const val DROPOFF_LONGITUDE_KEY: String = "dropoffLongitude"
        const val DROPOFF_LATITUDE_KEY: String = "dropoffLatitude"
        const val MINIMUM_TIME_KEY: String = "minimumTime"

        // Great-circle distance in statute miles
        fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            // Uses the spherical law of cosines: the central angle in degrees times 60 gives
            // nautical miles, and times 1.1515 gives statute miles. Two equator points one degree
            // apart give 69.09.
            val theta = lon1 - lon2
            var dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta))
            dist = Math.acos(dist)
            dist = rad2deg(dist)
            dist = dist * 60 * 1.1515
            return dist
        }

        fun isDelayPassed(delaySeconds: Long, referenceTime: Long): Boolean {
            // The delay is in seconds and the times are epoch milliseconds; with a delay of 60 and
            // a reference of 1,000,000, the result becomes true after 1,060,000.
            return Date().time > referenceTime + delaySeconds * 1000
        }

        private fun deg2rad(deg: Double): Double {
            return deg * Math.PI / 180.0
        }

        private fun rad2deg(rad: Double): Double {
            return rad * 180.0 / Math.PI

        }
    }
}
