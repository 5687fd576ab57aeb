/*
 * When its timer fires and it is not cancelled, sends the MessageFactory's empty action with an
 * empty request value. Its action and message only appear in toString.
 */
package app.scheduler.task

import app.core.AppServices
import app.core.UseCaseHandler
import app.core.callback.LogCallback
import j.c.b.handler.MessageFactory
import app.core.usecase.Task.EmptyRequestValue
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.Action

/**
 * A delayed task that executes the empty action when the delay ends.
 */
class MessageDelayedTask(
    action: Action,
    message: RideMessage2
): DelayedTask(action, message) {

    /**
     * Resolved lazily from AppServices on first access.
     */
    private val sender: UseCaseHandler by lazy { AppServices.taskHandler }
    private val repository: MessageFactory by lazy { AppServices.taskStrategy }

    override fun doExecute() {
        if (!isCancelled) {
            sender.execute2(repository.createEmptyAction(), EmptyRequestValue(), LogCallback())
        }
    }
}
