/*
 * A chat presenter that takes over default action handling when ProximityAction allows the session
 * and its fare is active: it stores the action as the tariff, sets a note from the ride id and
 * scrolls down. In every other case the base handler runs.
 */
package app.action.impl.handler

import app.chat2.ChatPresenter
import app.chat2.ChatView
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.ProximityAction
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.Action

internal class OfferHandler(view: ChatView) : ChatPresenter(view) {

  override fun handleDefaultAction(message: RideMessage2, action: Action) {

    if (ProximityAction(action).canBeProcessed(message.sessionId!!) && isFareActive(message.sessionId)) {
      connectionState.setTariff(ActionValue(message, action))
      val session = sessionManager.findRide(message.sessionId)
      navigator.setNote(session.details.rideId)
      view.scrollToBottom()
    } else {
      super.handleDefaultAction(message, action)
    }
  }
}
