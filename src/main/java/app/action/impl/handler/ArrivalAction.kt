/*
 * Handles arrival as blocking use case 25: it runs base processing, then selects the ride and
 * marks the session sent in the message store.
 */
package app.action.impl.handler

import app.action.impl.BlockingUseCase
import app.core.AppServices
import app.terminal.listeners.MeterService
import com.quarera.core.domain.data.ActionValue
import com.solralio.curb.ride.payload.ActionName

internal open class ArrivalAction(action: ActionName) :
  BlockingUseCase(25, action) {

  override fun process(request: ActionValue?) {
    request?.apply {
      super.process(this)
      sessionStore.selectRide(message.sessionId)
      messageStore.markSent(message.sessionId!!)
      // The device returns to available only once no rides remain: the trip is cleared, recording
      // stops, the meter goes AVAILABLE, the fare rate is set from providerRideId (which must be
      // non-null), offers are allowed and inactivity is reset.
      if (sessionStore.isEmpty()) {
        localStore.clearTrip()
        localStore.setRecording(false)
        eventBus.setStatus(MeterService.MeterStatus.AVAILABLE, MeterService.NoopCallback())

        with(request.message) {
          this@ArrivalAction.uiController.setFareRate(providerRideId!!)

          AppServices.apply {
            sendMeOfferController.setAllowed(true)
            inactivityController.reset()
          }
        }
      }
    }
  }


  private val eventBus by lazy { AppServices.remoteDataSource }
  protected val sessionStore by lazy { AppServices.rideController }
}
