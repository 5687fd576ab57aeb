/*
 * Base for action handlers: given a non-null value, it cancels the actions scheduler and stops the
 * sound controller. It then stores a copy of the tapped message with inProgress and animated
 * cleared, and stores a new driver bubble with the action's label, marked in progress. Subclasses
 * call super.process first and then finish or reuse useCaseView. All services are looked up lazily
 * from AppServices on first use.
 */
package app.action.impl

import app.core.AppServices
import app.ride.RideTimer
import app.ride.SoundPlayer
import app.terminal.listeners.MeterService
import app.terminal.listeners.TerminalControl
import app.trip.session.TripSession
import app.trip.store.MessageRepository
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.ChatUser
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.ActionName

abstract class ActionUseCase(type: Int, val action: ActionName) : UserAction(type, action.name) {

    /**
     * Assigned only inside process with a non-null value, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var useCaseView: RideMessage2

    protected val canceller: RideTimer by lazy {
        AppServices.actionsScheduler
    }
    val messageStore: MessageRepository by lazy {
        AppServices.messageRepository
    }

    val requestSender: MeterService by lazy {
        AppServices.remoteDataSource
    }

    private val notifier: SoundPlayer by lazy {
        AppServices.soundController
    }

    val uiController: TerminalControl by lazy {
        AppServices.metrics
    }
    val localStore: TripSession by lazy {
        AppServices.settings
    }

    override fun process(value: ActionValue?) {
        value?.let {
            canceller.cancel()
            notifier.stop()
            // The cast throws ClassCastException if the message is any RideMessage2 other than
            // ChatMessage.
            val parentMessageCopy = (value.message as ChatMessage).makeCopy()
            parentMessageCopy.inProgress = false
            parentMessageCopy.animated = false
            messageStore.insert(parentMessageCopy)
            useCaseView = ChatMessage(value.action.label)
            useCaseView.user = ChatUser.DRIVER
            useCaseView.sessionId = value.message.sessionId
            // Starts as in progress; subclasses set it to false and insert it again once their
            // work ends.
            useCaseView.inProgress = true
            messageStore.insert(useCaseView)
        }
    }
}
