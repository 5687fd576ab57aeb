/*
 * Gates an action, as blocking use case 23, on a PickupProximityAction check for the message's
 * session.
 */
package app.action.impl.handler

import app.action.impl.BlockingUseCase
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.ActionWrapper
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.PickupProximityAction
import com.solralio.curb.ride.payload.ActionName

internal open class SessionCheckAction(action: ActionName)
  :
  BlockingUseCase(23, action) {

  /**
   *
   * Processes the action when it can be handled for its session;
   * otherwise finishes it and publishes the action on the message bus.
   *
   */
  override fun process(request: ActionValue?) {
    request?.apply {
      with(request.message) {
        val valid = PickupProximityAction(request.action, messageBus).canBeProcessed(sessionId!!)
        if (!valid) {
          // On a failed check, only base handling runs, not full processing. The view is stored as
          // no longer in progress, and the action is re-sent as a command wrapping the message's
          // ids, each of which must be non-null.
          super.invokeBaseHandle(this@apply)
          useCaseView.inProgress = false
          messageStore.insert(useCaseView)
          val action =
            ActionWrapper(
              parentId = id!!,
              vehicleId = vehicleId!!,
              sessionId = sessionId!!,
              tripId = tripId!!,
              action = request.action
            )
          messageBus.handleCommand(ChatMessage(action))
        } else {
          super.process(this@apply)
          // Valid actions also reset the meter after base processing.
          this@SessionCheckAction.uiController.resetMeter()
        }
      }
    }
  }
}
