/*
 * Runs the base bubble setup and marks the bubble finished at once. It calls retry on the terminal
 * control only for WRONG_PASSENGER. It then sends the action, wrapped with the parent's id and the
 * message's vehicle, session and trip ids, to the command router.
 */
package app.action.impl

import app.core.AppServices
import app.trip.command.CommandRouter
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.ActionWrapper
import com.quarera.core.domain.data.ChatMessage
import com.solralio.curb.ride.payload.ActionName

class WrongPassengerUseCase(action: ActionName) : ActionUseCase(-12, action) {

    private val messageBus: CommandRouter by lazy {
        AppServices.backgroundPresenter
    }

    override fun process(value: ActionValue?) {
        value?.let {
            super.process(value)
            useCaseView.inProgress = false
            messageStore.insert(useCaseView)
            val actionMessage = value.message
            if (value.action.name == ActionName.WRONG_PASSENGER) {
                uiController.retry()
            }

            // Unlike ProcessingUseCase, the wrapper is keyed on parentId, not the message's own
            // id; every !! throws on null.
            val actionMessage1 = ActionWrapper(
                actionMessage.parentId!!,
                actionMessage.vehicleId!!,
                actionMessage.sessionId!!,
                actionMessage.tripId!!,
                value.action
            )
            messageBus.handleCommand(ChatMessage(actionMessage1))
        }
    }
}
