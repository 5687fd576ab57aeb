/*
 * When the timer fires and the task is not cancelled, passes the action's nextMessage, wrapped as
 * a ChatMessage, to the CommandRouter.
 */
package app.scheduler.task

import app.core.AppServices
import app.trip.command.CommandRouter
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.Action

class NextMessageTask(action: Action, message: RideMessage2): DelayedTask(action, message) {

    /**
     * Resolved lazily on the first run.
     */
    private val gateway: CommandRouter by lazy { AppServices.backgroundPresenter }

    override fun doExecute() {
        if (!isCancelled) {
            gateway.handleCommand(ChatMessage(action.nextMessage))
        }
    }
}
