/*
 * Starts a trip on a departure action as blocking use case 26. The action is saved as the tariff
 * before base processing, then the trip starts and the ride is deselected. An airport fee payment
 * is submitted from the pickup route if one is present, and the trip is shown at the fare quote's
 * location.
 */
package app.action.impl.handler

import app.action.impl.BlockingUseCase
import app.core.AppServices
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.LocationPoint
import com.solralio.curb.ride.payload.ActionName

internal open class DepartureAction(action: ActionName)
  :
  BlockingUseCase(26, action) {
  override fun process(request: ActionValue?) {
    request?.apply {
      localStore.setTariff(this)
      super.process(this)
      localStore.setCharged(false)
      localStore.startTrip()

      uiController.connect()

      this@DepartureAction.sessionStore.deselectRide(message.sessionId)
      // The distance controller stops only when deselecting this ride left no rides.
      if (!this@DepartureAction.sessionStore.hasRides()) {
        cache.stop()
      }
      tracker.requestPermission()
      (localStore.pickupRoute)?.let { address ->
        with(AppServices) {
          airportFeesController.submitPayment(
            true,
            message.sessionId!!,
            LocationPoint(
              address.latitude,
              address.longitude
            )
          )
        }
      }
      // A null fareQuote throws a NullPointerException here.
      val pickup = localStore.fareQuote!!
      locationService.showTrip(LocationPoint(pickup.location.latitude, pickup.location.longitude))
    }
  }

  private val cache by lazy { AppServices.distanceController }
  private val tracker by lazy { AppServices.tollsController }
  private val locationService by lazy { AppServices.congestionFeeController }
  protected val sessionStore by lazy { AppServices.rideController }
}
