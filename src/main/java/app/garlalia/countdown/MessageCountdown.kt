/*
 * Starts a countdown sized from a message's countdown card, shortened by the time already passed
 * since the message was created.
 */
package app.garlalia.countdown

import app.CurbLogger
import app.garlalia.cardtype.CardType
import com.quarera.core.domain.data.RideMessage2

open class MessageCountdown : CountdownController() {

    /**
     * Begin the countdown for message.
     * Parses the duration from the message, and adjusts to reflect time already elapsed since timestamp.
     */
    open fun startForMessage(message: RideMessage2, listener: CountdownListener?) {
        val initialDuration: Int = computeInitialDuration(message)
        val timestamp = message.createdAt!!.time
        val now: Long = System.currentTimeMillis()
        // For example, a 30000 ms countdown on a message created 12000 ms ago leaves 18000. A
        // message older than 30000 ms gives zero or less, and the code stops instead of starting.
        val remainingDuration = (initialDuration + timestamp - now).toInt()
        CurbLogger.logDebug("Animation for " + message.sessionId + " : initialDuration: " + initialDuration + ", timestamp: " + timestamp + ",current time: " + System.currentTimeMillis() + ", remainingDuration: " + remainingDuration)
        if (remainingDuration <= 0) {
            stop()
            return
        }
        // A creation time later than now would push the remaining time above the initial value, so
        // it is capped at initialDuration.
        startCountdown(if (remainingDuration > initialDuration) initialDuration else remainingDuration, listener)
    }

    val currentDuration: Int
        get() = getDuration()

    /**
     * Determine the duration of the countdown in milliseconds
     */
    fun computeInitialDuration(message: RideMessage2): Int {
        var duration = 0
        for (item in message.cardItems) {
            if (item.type == CardType.TYPE_HEADER_WITH_COUNTDOWN.key) {
                val countdown = item.properties["countdown"] as String?
                duration = Integer.parseInt(countdown!!) * 1000
                break
            }
        }
        // This stays zero when no item has the countdown type.
        return duration
    }
}
