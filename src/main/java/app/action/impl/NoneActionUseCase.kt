/*
 * Handles NONE actions locally, with no server request. It cancels the scheduler unless the ride
 * session is finished. For message types 39 and 37 it deletes the message, and for others it
 * stores a finished copy of the message plus a finished driver bubble with the label. If the
 * action has a nextMessage, it routes that message on, first disabling the meter for info
 * messages. Otherwise it sets the driver id for type 38 and resets the session state.
 */
package app.action.impl

import app.core.AppServices
import app.ride.RideSession
import app.ride.RideTimer
import app.terminal.listeners.TerminalControl
import app.trip.command.CommandRouter
import app.trip.store.MessageRepository
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.ChatUser
import com.solralio.curb.ride.payload.MessageType

/**
 * Type -10 sets this handler apart from the typed action use cases.
 */
class NoneActionUseCase : UserAction(-10, "Usecase for action with type NONE") {

    private val messageStore: MessageRepository by lazy {
        AppServices.messageRepository
    }

    private val canceller: RideTimer by lazy {
        AppServices.actionsScheduler
    }
    private val messageBus: CommandRouter by lazy {
        AppServices.backgroundPresenter
    }
    private val sessionState: RideSession by lazy {
        AppServices.sendMeOfferController
    }

    val uiController: TerminalControl by lazy {
        AppServices.metrics
    }

    override fun process(value: ActionValue?) {
        value?.let { message ->
            if (!sessionState.isFinished()) {
                canceller.cancel()
            }
            // Messages of type 39 or 37 are removed, with no driver bubble.
            if (message.message.type.toInt() == 39 || message.message.type.toInt() == 37) {
                // Both id!! and parentId!! throw if the message lacks them.
                messageStore.deleteById(message.message.id!!)
                // The parent's delayed actions are scheduled again.
                messageStore.findById(message.message.parentId!!)?.let { AppServices.actionsScheduler.onExpired(it) }
            } else {
                // Unlike ActionUseCase, animated is left as it is and the new bubble is stored
                // already finished.
                val parentMessageCopy = (message.message as ChatMessage).makeCopy()
                parentMessageCopy.inProgress = false
                messageStore.insert(parentMessageCopy)
                val serverMessage = ChatMessage(message.action.label)
                serverMessage.user = ChatUser.DRIVER
                serverMessage.sessionId = message.message.sessionId
                serverMessage.inProgress = false
                messageStore.insert(serverMessage)
            }
            // send next predefined message if needed
            if (message.action.nextMessage != null) {
                val actionMessage = message.action.nextMessage
                actionMessage?.let {
                    if (actionMessage.header.messageType == MessageType.INFO_MESSAGE) {
                        uiController.disableMeter()
                    }
                    messageBus.handleCommand(ChatMessage(actionMessage))
                }
            } else {
                if (message.message.type.toInt() == 38) {
                    // providerRideId!! throws if a type-38 message has none.
                    uiController.setDriverId(message.message.providerRideId!!)
                }
                // The reset happens only when no follow-up message exists, so in a chain it
                // happens only at the last NONE action.
                sessionState.reset()
            }
        }
    }
}
