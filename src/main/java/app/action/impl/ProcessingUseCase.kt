/*
 * Runs the base bubble setup, then asks a ProximityAction built from the action whether it can be
 * processed for this session. If it cannot, the parent and the bubble are marked finished, and the
 * action is wrapped with the message's ids and sent to the command router. Otherwise it hands over
 * to processMessage, which subclasses implement.
 */
package app.action.impl

import app.core.AppServices
import app.trip.command.CommandRouter
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.ActionWrapper
import com.quarera.core.domain.data.ProximityAction
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.Action
import com.solralio.curb.ride.payload.ActionName

abstract class ProcessingUseCase(type: Int, action: ActionName) : ActionUseCase(type, action) {

    private val messageBus: CommandRouter by lazy {
        AppServices.backgroundPresenter
    }

    override fun process(value: ActionValue?) {
        value?.let {
            super.process(value)
            val passengerMessage = value.action
            val message = value.message
            val handlerHelper = ProximityAction(passengerMessage)
            // sessionId!! throws if the message has no session, after the base bubble has already
            // been stored.
            if (!handlerHelper.canBeProcessed(message.sessionId!!)) {
                clearParentInProgress()
                useCaseView.inProgress = false
                messageStore.insert(useCaseView)
                // Each of the four !! throws if that field is null, and the bubble has already
                // been saved as finished by then.
                val actionMessage = ActionWrapper(
                    message.id!!,
                    message.vehicleId!!,
                    message.sessionId!!,
                    message.tripId!!,
                    value.action
                )
                messageBus.handleCommand(ChatMessage(actionMessage))
            } else {
                processMessage(value.message, value.action)
            }
        }
    }


    protected fun clearParentInProgress() {
        // Reads the parent from requestValue, not from the value passed to process; it throws if
        // requestValue or its parentId is null, and does nothing if no parent is found.
        val parentMessage = messageStore.findById(requestValue!!.message.parentId!!)
        parentMessage?.let {
            it.inProgress = false
            messageStore.insert(it)
        }
    }

    abstract fun processMessage(message: RideMessage2, action: Action)
}
