/*
 * Handles a ride action as blocking use case 21 and supplies its own latch callback, which keeps
 * the UI controller.
 */
package app.action.impl.handler

import app.action.impl.BlockingUseCase
import app.core.AppServices
import app.terminal.listeners.MeterService
import app.terminal.listeners.TerminalControl
import com.quarera.core.domain.data.ActionValue
import com.solralio.curb.ride.payload.ActionName
import java.util.concurrent.CountDownLatch

internal open class RideAction(action: ActionName)
  :
  BlockingUseCase(21, action) {


  override fun process(request: ActionValue?) {
    request?.apply {

      // Unlike arrival, the receipt title, ride selection and empty-store cleanup all happen
      // before base processing; marking the session sent and resetting inactivity come after it.
      uiController.setReceiptTitle(request.message.providerRideId!!)
      sessionStore.selectRide(message.sessionId)
      if (sessionStore.isEmpty()) {
        localStore.clearTrip()
        localStore.setRecording(false)
        AppServices.sendMeOfferController.setAllowed(true)
      }
      super.process(this)
      messageStore.markSent(message.sessionId!!)
      AppServices.inactivityController.reset()

    }
  }

  /**
   * Blocking processing uses a MetricsLatchCallback instead of the base latch callback.
   */
  override fun createCallback(latch: CountDownLatch): MeterService.ResultCallback2<MeterService.MeterResult> {
    return MetricsLatchCallback(latch, uiController)
  }

  internal class MetricsLatchCallback(
    latch: CountDownLatch,
    private val metrics: TerminalControl
  ) : LatchCallbackImpl(latch) {

    /**
     * Success handling adds nothing beyond the base callback.
     */
    override fun onSuccess(result: MeterService.MeterResult) {
      super.onSuccess(result)

    }
  }

  private val sessionStore by lazy { AppServices.rideController }
}
