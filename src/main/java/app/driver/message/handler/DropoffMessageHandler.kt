/*
 * Processes dropoff messages of type 14. An Acknowledgeable message that asks for acknowledgement
 * is handed to taskHandler with a handler built by manager, and processing stops there. Otherwise
 * the latest chat entry is cleared of its in-progress flag and saved, the base chat processing
 * runs, and rideController and the session route are updated from the message.
 */
package app.driver.message.handler

import app.core.AppServices
import app.core.CoreLogger
import app.core.callback.LogCallback
import app.message.usecase.ChatMessageUseCase
import app.message.usecase.AbstractMessageUseCase.Container
import com.quarera.core.domain.data.Acknowledgeable
import com.quarera.core.domain.data.RideMessage2

class DropoffMessageHandler(message: RideMessage2) : ChatMessageUseCase(14, message) {

    private val tripStore by lazy { AppServices.rideController }
    private val ackSender by lazy { AppServices.taskHandler }

    override fun process(requestValue: Container?) {
        CoreLogger.requireNonNullWithMessage(requestValue, "Container can't be null")
        CoreLogger.requireNonNullWithMessage(requestValue!!.message, "Message can't be null")
        if (requestValue.message is Acknowledgeable && (requestValue.message as Acknowledgeable).shouldSendAcknowledgement()) {
            ackSender.execute2(manager.createMessageHandler(requestValue.message), Container(requestValue.message), LogCallback())
            return
        }
        // Only the single latest entry is checked, and only when its type is 14 and it is in
        // progress; older in-progress entries are left unchanged.
        chatService.getLatest()?.takeIf { it.type.toInt() == 14 && it.inProgress }?.let { it.inProgress = false; chatService.insert(it) }
        super.process(requestValue)
        tripStore.updateSession(requestValue.message)
        // A null dropoff leaves the session route untouched.
        requestValue.message.dropoff?.let { session.assignRoute(requestValue.message.sessionId, it) }
    }
}
