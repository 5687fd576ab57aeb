/*
 * Logs each passenger message as JSON. When its text mentions a passenger message or a call
 * request, the message takes the parent id and actions of the latest stored chat message before
 * the base processing runs. A DelayedNotification then holds the calling thread for its show
 * delay.
 */
package app.driver.message.handler

import app.DispatchLog
import app.core.CoreLogger
import app.message.usecase.AbstractMessageUseCase
import app.message.usecase.ChatMessageUseCase
import com.quarera.core.domain.data.DelayedNotification
import com.quarera.core.domain.data.RideMessage2
import com.google.gson.Gson

class PassengerMessageHandler(message: RideMessage2) : ChatMessageUseCase(12, message) {
    override fun process(container: AbstractMessageUseCase.Container?) {
        val logger = CoreLogger
        logger.requireNonNullWithMessage(container, "Param can't be null")
        logger.requireNonNullWithMessage(container!!.message, "Message can't be null")
        // Logging or copying failures are logged and swallowed, so super.process below
        // always runs.
        try {
            DispatchLog.debug(Gson().toJson(container.message))
            // A null text throws here and lands in the catch below, so such a message goes on
            // unchanged.
            if (container.message.text!!.contains("Passenger message:") || container.message.text!!.contains("Please call the passenger")) {
                val latest = chatService.getLatest()
                if (latest != null) {
                    container.message.parentId = latest.parentId
                    container.message.actionsList = latest.actionsList
                }
            }
        } catch (e: Throwable) {
            DispatchLog.error(e.toString(), e)
        }
        super.process(container)
        val message = container.message
        if (message is DelayedNotification) {
            // This runs after super.process, so the message is already handled and only the return
            // to the caller is delayed.
            Thread.sleep(message.showDelay)
        }
    }
}
