/*
 * Requests available trip offers as task 40. process locks metrics and puts the offer controller
 * into REQUESTING with a 30000 start time under a fresh UUID session id. It then submits
 * AVAILABLE_TRIPS_REQUESTED and blocks for up to 60 seconds. Success re-arms the same state and
 * ticks the scheduler, while failure or timeout resets and ends the controller.
 */
package app.action.impl.handler

import app.action.impl.BlockingUseCase
import app.core.AppServices
import app.core.CoreLogger
import app.core.usecase.Task
import app.ride.RideSession
import app.terminal.listeners.MeterService
import com.quarera.core.domain.data.SendActionModel
import com.solralio.curb.ride.payload.ActionName
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class RequestTripOffersAction :
  Task<Task.EmptyRequestValue, Task.EmptyResponse>(
    40,
    ActionName.AVAILABLE_TRIPS_REQUESTED.name
  ) {

  /**
   * Reset runs before end; the failure callback and the timeout path both share this helper.
   */
  private fun resetState() {
    tripStore.reset()
    tripStore.end()
  }

  private val tripStore by lazy { AppServices.sendMeOfferController }
  private val profile by lazy { AppServices.settings }
  private val metrics by lazy { AppServices.metrics }

  fun createCallback(latch: CountDownLatch): MeterService.ResultCallback2<MeterService.MeterResult> {
    return object : BlockingUseCase.LatchCallbackImpl(latch) {
      override fun onFailure(error: Task.ErrorData) {
        CoreLogger.logInfo("RequestTripOffersUseCase", "onError: $error")
        resetState()
        super.onFailure(error)
      }

      override fun onSuccess(result: MeterService.MeterResult) {
        tripStore.setStartTime(30000L)
        tripStore.setAccessState(RideSession.AccessState.REQUESTING)
        AppServices.actionsScheduler.onTick(30000L)
        super.onSuccess(result)
      }
    }
  }

  override fun process(requestValue: Task.EmptyRequestValue?) {
    this.metrics.lock()
    with(tripStore) {
      setStartTime(30000L)
      setAccessState(RideSession.AccessState.REQUESTING)
    }
    // The same random id is stored on the controller and sent as the request's session id.
    val uuid = UUID.randomUUID().toString()
    tripStore.sessionId = uuid
    val latch = CountDownLatch(1)
    AppServices.remoteDataSource
      .submitTripOptional(
        SendActionModel(
          action = ActionName.AVAILABLE_TRIPS_REQUESTED.name,
          sessionId = uuid,
          location = profile.location,
          tripDetails = null,
          fareDetails = null
        ),
        createCallback(latch),
        false
      )
    // If the latch is not released within 60 seconds, the requesting state is undone here.
    if (!latch.await(60L, TimeUnit.SECONDS)) {
      resetState()
    }
  }
}
