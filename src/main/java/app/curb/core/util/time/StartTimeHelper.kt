package app.curb.core.util.time

import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.ActionType

/**
 * The time, in milliseconds, that a message's options stay open: the delay (in seconds) of its
 * first DELAY action, or 0 when it has none.
 */
object StartTimeHelper {

    @JvmStatic
    fun getStartTime(message: RideMessage2): Long {
        val delayAction = message.actionsList.firstOrNull { it.type == ActionType.DELAY }
        return (delayAction?.delay ?: 0) * 1000L
    }
}
