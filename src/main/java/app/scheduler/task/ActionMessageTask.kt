/*
 * When its timer fires, and only if it is not cancelled, runs the use case that the MessageFactory
 * builds for this action. The message and action are passed together as the request value.
 */
package app.scheduler.task

import app.core.AppServices
import app.core.UseCaseHandler
import app.core.callback.LogCallback
import j.c.b.handler.MessageFactory
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.Action

/**
 * A delayed task that executes the use case for its action when the delay ends.
 */
class ActionMessageTask(
    action: Action,
    message: RideMessage2
): DelayedTask(action, message) {

    /**
     * Both dependencies are resolved lazily from AppServices, so they are only needed once the
     * task runs.
     */
    private val sender: UseCaseHandler by lazy { AppServices.taskHandler }
    private val repository: MessageFactory by lazy { AppServices.taskStrategy }

    override fun doExecute() {
        // Checks again because cancel() may arrive after run() has passed its own check.
        if (!isCancelled) {
            sender.execute2(repository.createActionOnly(action), ActionValue(message, action), LogCallback())
        }
    }
}
