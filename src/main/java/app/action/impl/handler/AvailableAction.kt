/*
 * Handles an available action as blocking use case 24: after base processing it marks the session
 * sent and selects its ride. When no rides remain, it fully resets the device for new work.
 */
package app.action.impl.handler

import android.os.Handler
import android.os.Looper
import app.action.impl.BlockingUseCase
import app.core.AppServices
import app.terminal.listeners.MeterService
import com.quarera.core.domain.data.ActionValue
import com.solralio.curb.ride.payload.ActionName

internal open class AvailableAction(action: ActionName)
  :
  BlockingUseCase(24, action) {

  override fun process(request: ActionValue?) {
    request?.apply {
      super.process(this)
      messageStore.markSent(message.sessionId!!)
      sessionStore.selectRide(message.sessionId)
      if (sessionStore.isEmpty()) {
        cache.reset()
        localStore.clearTrip()
        localStore.setRecording(false)
        uiController.reboot()
        eventBus.setStatus(MeterService.MeterStatus.AVAILABLE, MeterService.NoopCallback())
        // The inactivity reset is posted to the main looper, so it runs later on the main thread
        // rather than inside this call.
        with(Handler(Looper.getMainLooper())) { post { pending.reset() } }
        AppServices.sendMeOfferController.setAllowed(true)
      }
    }
  }

  private val eventBus by lazy { AppServices.remoteDataSource }
  private val pending by lazy { AppServices.inactivityController }
  protected val sessionStore by lazy { AppServices.rideController }
  protected val cache by lazy { AppServices.distanceController }
}
