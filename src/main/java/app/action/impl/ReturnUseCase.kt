/*
 * Handles RETURN actions by removing the current message and resending an earlier one. If the trip
 * session is cancelled, it first stores the message as not in progress and then deletes it, and it
 * adds a finished driver bubble with the action's label. Otherwise it only deletes the message.
 * Next it looks up the parent. A parent that has its own parent causes the grandparent to be
 * retried and set as the task slot's request; a parent that is its own root is marked in progress
 * and resent itself.
 */
package app.action.impl

import app.core.AppServices
import app.core.usecase.CommandTask
import app.ride.RideTimer
import app.terminal.listeners.TerminalControl
import app.trip.session.TripSession
import app.trip.store.MessageRepository
import app.broker.task.TaskSlot
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.ChatUser

/**
 * Type -11 sets this handler apart from the typed action use cases.
 */
class ReturnUseCase : UserAction(-11, "Usecase for action with type RETURN") {

    private val messageStore: MessageRepository by lazy {
        AppServices.messageRepository
    }

    private val canceller: RideTimer by lazy {
        AppServices.actionsScheduler
    }

    private val gateway: TaskSlot by lazy {
        AppServices.taskController
    }
    private val localStore: TripSession by lazy {
        AppServices.settings
    }
    private val uiController: TerminalControl by lazy {
        AppServices.metrics
    }

    /**
     * Does nothing if the id is not found, and unlike the root branch in process it does not set
     * inProgress before retrying.
     */
    private fun sendParentMessage(parentId: String) {
        val parentMessage = messageStore.findById(parentId)
        parentMessage?.let {
            messageStore.retryMessage(parentMessage.id!!)
            // Setting request on the holder is the step that resends; the cast throws if the
            // stored message is not a ChatMessage.
            gateway.holder.request = CommandTask((parentMessage as ChatMessage).message)
        }
    }

    override fun process(value: ActionValue?) {
        value?.let {
            canceller.cancel()
            if (localStore.isCancelled) {
                value.message.inProgress = false
                messageStore.insert(value.message)
                messageStore.deleteById(value.message.id!!)
                val indicatePreviousCancellation = value.action.label
                val bubbleMessage = ChatMessage(indicatePreviousCancellation)
                bubbleMessage.user = ChatUser.DRIVER
                bubbleMessage.sessionId = value.message.sessionId
                bubbleMessage.inProgress = false
                messageStore.insert(bubbleMessage)
            } else {
                messageStore.deleteById(value.message.id!!)
            }
            // parentId!! throws if the message has no parent; a missing parent row just skips the
            // resend.
            val parentMessage = messageStore.findById(value.message.parentId!!)
            // a parent that has its own parent is resent through that one; otherwise it is resent itself
            parentMessage?.let { parent ->
                if (parent.parentId != parent.id) {
                    // A parent whose parentId is null also compares unequal to its id, takes this
                    // branch and throws here.
                    sendParentMessage(parent.parentId!!)
                } else {
                    parent.inProgress = true
                    messageStore.retryMessage(parent.id!!)
                    gateway.holder.request = CommandTask((parent as ChatMessage).message)
                }
            }
        }
    }
}
