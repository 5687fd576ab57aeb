/*
 * Accepts an offer as blocking use case 20: it shows the customer, drops the stored attempts_left
 * preference and saves the offer's session id locally.
 */
package app.action.impl.handler

import app.DispatchLog
import app.action.impl.BlockingUseCase
import app.core.AppServices
import app.prefs.PrefsManager
import com.quarera.core.domain.data.ActionValue
import com.solralio.curb.ride.payload.ActionName

/**
 *
 * [OfferAction]
 *    - Valid only while an offer is present (see [isValid])
 *
 */
internal open class OfferAction(action: ActionName)
  :
  BlockingUseCase(20, action) {

  override fun process(request: ActionValue?) {
    request?.let {
      super.process(it)
      this.uiController.setCustomer(it.message)
      PrefsManager.getInstance().remove("attempts_left")
      localStore.sessionId = it.message.sessionId
    }
  }

  /**
   * Both the base check and settings.isCancelled must be true; a false flag is logged before the
   * result is returned.
   */
  override fun isValid(requestValue: ActionValue?): Boolean {
    val isCancelled = AppServices.settings.isCancelled
    if(!isCancelled) {
      DispatchLog.debug("validation failed for ${action.name} due to absent offer")
    }
    return super.isValid(requestValue) &&
        isCancelled
  }
}
