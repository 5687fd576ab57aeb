/*
 * Handles a dropoff update. Only for a message created less than 20 seconds ago, it turns the
 * meter on, sends a DROPOFF_UPDATED action and then a RESTORE action for the message's session id,
 * and turns the meter off again. Each send blocks the calling thread on a one-count latch handed
 * to the callback, for at most one minute. The two actions therefore go out strictly in order, and
 * process can block for about two minutes. Validation always passes, and the task id is fixed at
 * -100.
 */
package app.message.usecase

import app.CurbLogger
import app.action.impl.BlockingUseCase.LatchCallbackImpl
import app.core.AppServices
import app.core.CoreLogger
import app.terminal.listeners.MeterService
import app.trip.session.TripSession
import com.quarera.core.domain.data.RideMessage2
import com.quarera.core.domain.data.SendActionModel
import com.solralio.curb.ride.payload.ActionName
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class DropoffUpdateUseCase(
    private val message: RideMessage2
) : AbstractMessageUseCase(
    -100,
    message
) {

    val dispatcher: MeterService by lazy {
        AppServices.remoteDataSource
    }

    val session: TripSession by lazy {
        AppServices.settings
    }

    /**
     * The waiting send returns once this latch reaches zero or its minute runs out.
     */
    private fun createListener(latch: CountDownLatch): MeterService.ResultCallback2<MeterService.MeterResult> {
        return LatchCallbackImpl(latch)
    }

    private fun createEvent(actionName: ActionName, rideId: String): SendActionModel {
        // The action carries its name as a string, the ride id and the session's current location;
        // the last two fields are null.
        return SendActionModel(actionName.name, rideId, session.location, null, null)
    }

    private fun sendDropoffUpdate(rideId: String) {
        val latch = CountDownLatch(1)
        // This goes through submitTripOptional with false as its third argument, while sendRestore
        // uses submitTrip.
        dispatcher.submitTripOptional(
            createEvent(ActionName.DROPOFF_UPDATED, rideId),
            createListener(latch),
            false
        )
        // This returns when the latch opens or after one minute, whichever comes first; the result
        // of await is not used.
        latch.await(1, TimeUnit.MINUTES)

    }

    private fun sendRestore(rideId: String) {
        val latch = CountDownLatch(1)
        dispatcher.submitTrip(
            createEvent(ActionName.RESTORE, rideId),
            createListener(latch)
        )
        latch.await(1, TimeUnit.MINUTES)

    }

    /**
     * Both createdAt and sessionId must be non-null, or the !! calls below throw.
     */
    override fun process(request: AbstractMessageUseCase.Container?) {
        CoreLogger.requireNonNullWithMessage(request, "Request can't be null")
        CoreLogger.requireNonNullWithMessage(request!!.message, "Message can't be null")
        val mess = request.message
        CurbLogger.logDebug(
            "CURB: ",
            "Current time - " + System.currentTimeMillis() + ", ack time - " + mess.createdAt!!.time
        )
        // only messages created less than 20 seconds ago are handled
        if (System.currentTimeMillis() - mess.createdAt!!.time < 20000) {
            // For example, a message created 5000 ms ago passes the check, while one created 20000
            // ms or more ago is only logged. The meter stays on across both blocking sends.
            session.setMeterOn(true)
            sendDropoffUpdate(mess.sessionId!!)
            sendRestore(mess.sessionId!!)
            session.setMeterOn(false)
        } else {
            CurbLogger.logDebug(
                "CURB: ",
                "IGNORE dropoff update, delay = " + (System.currentTimeMillis() - mess.createdAt!!.time)
            )
        }
    }

    /**
     * Always true, so the base repository check is bypassed for this task.
     */
    override fun isValid(container: AbstractMessageUseCase.Container?): Boolean = true
}
