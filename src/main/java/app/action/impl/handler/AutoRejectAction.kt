/*
 * Sends an AUTO_REJECTED action for a given session id as task 43. It blocks the calling thread
 * until the latch handed to its callback is released or 30 seconds pass.
 */
package app.action.impl.handler

import app.action.impl.BlockingUseCase
import app.core.AppServices
import app.core.CoreLogger
import app.core.usecase.Task
import app.terminal.listeners.MeterService
import com.quarera.core.domain.data.SendActionModel
import com.quarera.core.domain.data.StringValue
import com.solralio.curb.ride.payload.ActionName
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class AutoRejectAction : Task<StringValue, Task.EmptyResponse>(
  43,
  ActionName.AUTO_REJECTED.name
) {

  /**
   * The request carries only the action name, the session id and the current location; trip and
   * fare details are null.
   */
  private fun buildRequest(sessionId:String): SendActionModel {
    return SendActionModel(
      action = ActionName.AUTO_REJECTED.name,
      sessionId = sessionId,
      location = AppServices.settings.location,
      tripDetails = null,
      fareDetails = null
    )
  }

  override fun process(requestValue: StringValue?) {
    CoreLogger.requireNonNullWithMessage(
      requestValue,
      "Session id can't be null"
    )
    val latch = CountDownLatch(1)
    val remoteDataSource = AppServices.remoteDataSource
    remoteDataSource.submitTrip(
      buildRequest(requestValue!!.value),
      createCallback(latch)
    )
    // The boolean from await is ignored, so a timeout returns exactly like a completed call and
    // nothing is reported.
    latch.await(30, TimeUnit.SECONDS)
  }

  fun createCallback(latch:CountDownLatch): MeterService.ResultCallback2<MeterService.MeterResult> {
    return BlockingUseCase.LatchCallbackImpl(latch)
  }
}
