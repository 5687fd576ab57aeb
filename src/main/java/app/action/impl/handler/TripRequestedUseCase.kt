/*
 * Sends a trip request for an action and blocks for up to 60 seconds waiting for its result.
 * process records the provider ride id, cancels the canceller and submits the request built from
 * the action value. It then waits on a one-count latch that is handed to the callback, and starts
 * the pending timer if the wait times out. On success the callback cancels the timer, stores the
 * action id on it and sets both the timer and the canceller to 60000 ms. On failure it logs the
 * error and cancels the timer.
 */
package app.action.impl.handler

import app.action.impl.BlockingUseCase
import app.core.CoreLogger
import app.core.usecase.Task
import app.ride.RideSession
import app.terminal.listeners.MeterService
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.SendActionModel
import com.solralio.curb.ride.payload.Action
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

open class TripRequestedUseCase(action: Action) :
    BlockingUseCase(
        41,
        action.name
    ) {
    private val pendingTimerLazy: RideSession by lazy(
        PendingTimerProvider
    )

    /**
     * The request holds the action name, the session id (asserted non-null) and the current
     * location; the two middle fields are left null.
     */
    private fun buildRequest(value: ActionValue): SendActionModel {
        return SendActionModel(
            value.action.name.name,
            value.message.sessionId!!,
            localStore.location,
            null,
            null,
            value.message.optionId
        )
    }

    /**
     * A null value does nothing, and the non-null path blocks the calling thread for up to 60
     * seconds.
     */
    public override fun process(value: ActionValue?) {
        if (value != null) {
            uiController.setTollRate(value.message.providerRideId!!)
            canceller.cancel()
            val latch =
                CountDownLatch(1)
            requestSender.submitTripOptional(
                buildRequest(
                    value
                ), createCallback(
                    latch
                ), false
            )

            // no result within 60 seconds
            if (!latch.await(60L, TimeUnit.SECONDS)) {
                // Runs only when await returns false, meaning the latch was not counted down
                // within 60 seconds.
                pendingTimerLazy.start()
            }
        }
    }

    override fun createCallback(latch: CountDownLatch): MeterService.ResultCallback2<MeterService.MeterResult> {
        return object : LatchCallbackImpl(
            latch
        ) {
            override fun onFailure(error: Task.ErrorData) {
                CoreLogger.logInfo(
                    "TripRequestedActionUseCase",
                    "onError: $error"
                )
                pendingTimerLazy.cancel()
                super.onFailure(error)
            }

            override fun onSuccess(result: MeterService.MeterResult) {
                pendingTimerLazy.cancel()
                pendingTimerLazy.providerRideId = requestValue!!.action.id
                // 60000L ms matches the 60-second wait used in process.
                pendingTimerLazy.setStartTime(60000L)
                canceller.onTick(60000L)
                super.onSuccess(result)
            }
        }
    }
}
