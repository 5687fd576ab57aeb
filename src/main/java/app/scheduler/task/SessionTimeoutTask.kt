/*
 * When it fires and is not cancelled, runs the unlock-meter use case for the stored session id. It
 * uses the handler from the MessageFactory's createHandlerRegistry and passes a LogCallback.
 */
package app.scheduler.task

import app.core.AppServices
import app.core.UseCaseHandler
import app.core.callback.LogCallback
import j.c.b.handler.MessageFactory
import app.message.usecase.UnlockMeterUseCase

class SessionTimeoutTask(private val sessionId: String): ScheduledTask() {

    /**
     * Both are looked up lazily, on the first execute.
     */
    private val sender: UseCaseHandler by lazy { AppServices.taskHandler }
    private val repository: MessageFactory by lazy { AppServices.taskStrategy }

    override fun execute() {
        if (!isCancelled) {
            sender.execute2(
                repository.createHandlerRegistry(),
                UnlockMeterUseCase.Container(sessionId),
                LogCallback()
            )
        }
    }
}
