/*
 * Decides whether a pickup proximity action may run now. The constructor takes the pickup point
 * from the action params. canBeProcessed then passes once the current location is within distance
 * of that point. Otherwise it counts down a check budget kept in preferences, and sends a delayed
 * chat alert through the CommandRouter when that budget runs out.
 */
package com.quarera.core.domain.data

import app.CurbLogger
import app.trip.command.CommandRouter
import com.solralio.curb.ride.payload.Action
import app.prefs.PrefsManager
import java.util.UUID

class PickupProximityAction(action: Action, val backgroundPresenter: CommandRouter) : ProximityAction(action) {

    companion object {
        /**
         * These keys are read from action.params; all values arrive as strings.
         */
        const val ALERT_TEXT_KEY = "alertText"
        const val CHECK_ATTEMPTS_KEY = "checkAttempts"
        const val PICKUP_LATITUDE_KEY = "pickupLatitude"
        const val PICKUP_LONGITUDE_KEY = "pickupLongitude"
    }

    init {
        targetLocation = GeoLocation(
                action.params[PICKUP_LATITUDE_KEY]?.toDouble() ?: currentLocation.latitude,
                action.params[PICKUP_LONGITUDE_KEY]?.toDouble() ?: currentLocation.longitude,
                0f, 0f, System.currentTimeMillis())

    }

    override fun canBeProcessed(sessionId: String): Boolean {
        val distanceToPickup = calculateDistance(currentLocation.latitude, currentLocation.longitude,
                targetLocation.latitude, targetLocation.longitude)

        // Strict less-than, so standing exactly at distance does not count as reached.
        val distanceReached = distanceToPickup < distance
        // A distance of zero or below skips the proximity test and always goes to the attempt
        // countdown.
        if (distance > 0 && distanceReached) {
            CurbLogger.logDebug("can be processed:\n" +
                    "distance reached: ${distanceToPickup < distance}\n" +
                    "distance: $distance\n" +
                    "distanceToPickup: $distanceToPickup")
            return true
        } else {
            // The count is stored under one fixed key, so it carries across calls and instances. A
            // stored -1 (absent) means it has not yet been seeded from the action params.
            var attemptsLeft = PrefsManager.getInstance().getIntOrDefault("attempts_left", -1)
            if (attemptsLeft < 0) {
                attemptsLeft = action.params[CHECK_ATTEMPTS_KEY]?.toInt() ?: 0
                if (attemptsLeft > 0)
                    PrefsManager.getInstance().putInt("attempts_left", attemptsLeft)
            }

            // Example with checkAttempts "3": the first call seeds 3 and stores 2, returning
            // false. The second stores 1, returning false. The third stores 0, sends the alert and
            // returns true. Later calls read 0 and return true at once.
            if (attemptsLeft > 0) {
                attemptsLeft -= 1
                PrefsManager.getInstance().putInt("attempts_left", attemptsLeft)
                if (attemptsLeft == 0) {
                    CurbLogger.logDebug("can be processed:\n" +
                            "attemptsLeft: $attemptsLeft\n" +
                            "distance reached: ${distanceToPickup < distance}\n" +
                            "distance: $distance\n" +
                            "distanceToPickup: $distanceToPickup")
                    // The alert uses a fresh random id, the alertText param (which may be null)
                    // and a showDelay of 5000. It is tagged with the CURB user and this session.
                    backgroundPresenter.handleCommand(DelayedNotification(
                            UUID.randomUUID().toString(),
                            action.params[ALERT_TEXT_KEY],
                            5000L
                    ).apply {
                        user = ChatUser.CURB
                        this.sessionId = sessionId
                    })
                    return true
                } else {
                    CurbLogger.logDebug("can't be processed:\n" +
                            "attemptsLeft: $attemptsLeft\n" +
                            "distance reached: ${distanceToPickup < distance}\n" +
                            "distance: $distance\n" +
                            "distanceToPickup: $distanceToPickup")
                    return false
                }
            } else {
                // Reached when no attempts are configured (missing or non-positive checkAttempts)
                // or the stored count is already exhausted.
                return true
            }
        }
    }
}
