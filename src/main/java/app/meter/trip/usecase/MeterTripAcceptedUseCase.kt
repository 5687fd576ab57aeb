/*
 * Reacts to the meter accepting a trip by first switching the meter flag off and notifying
 * listeners. For a paid session it relabels the stored tariff's action as TRIP_STARTED and sends
 * it. It then blocks up to ten minutes for the result and routes any follow-up message through the
 * command router. For an unpaid session it only starts the trip in settings.
 */
package app.meter.trip.usecase

import app.core.CoreLogger
import app.DispatchLog
import app.action.impl.BlockingUseCase
import app.core.AppServices
import app.core.usecase.Task
import app.terminal.listeners.MeterService
import app.trip.command.CommandRouter
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.SendActionModel
import com.solralio.curb.ride.payload.ActionName
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class MeterTripAcceptedUseCase : TollsTaskBase(-102, "METER_TRIP_ACCEPTED") {

    private val tripAcceptanceService: CommandRouter by lazy {
        AppServices.backgroundPresenter
    }

    private fun buildAcceptedMessage(actionValue: ActionValue): SendActionModel {
        return SendActionModel(
            actionValue.action.name.name,
            actionValue.message.sessionId!!,
            location = settings.location,
            tripDetails = null,
            fareDetails = null
        )
    }

    override fun process(request: Task.EmptyRequestValue?) {
        DispatchLog.debug("TD on trip accepted")

        settings.setMeterOn(false)
        settings.notifyChange()

        if (settings.isPaid) {
            // A paid session must have a tariff, or this throws. The name is set before building
            // the message, so the sent action reads TRIP_STARTED.
            val actionValue = settings.getTariff()!!
            actionValue.action.name = ActionName.TRIP_STARTED

            val latch = CountDownLatch(1)

            // Send message that trip has started
            tripRepository.submitTrip(buildAcceptedMessage(actionValue), createLatchCallback(latch))

            // Returns early once the callback counts down, or continues after ten minutes either
            // way. The await result is not checked.
            latch.await(10, TimeUnit.MINUTES)

            CoreLogger.logInfo("CORE: USECASE", "next message: ${actionValue.action.nextMessage}")

            // When nextMessage is null, nothing is routed and the use case ends here.
            actionValue.action.nextMessage?.also {
                tripAcceptanceService.handleCommand(ChatMessage(it))
            }
        } else {
            CoreLogger.logInfo(
                "CORE: USECASE",
                "Meter accepted but seems like dorrerix trip has been canceled"
            )
            settings.startTrip()
        }
    }

    fun createLatchCallback(latch: CountDownLatch): MeterService.ResultCallback2<MeterService.MeterResult> =
        BlockingUseCase.LatchCallbackImpl(latch)
}
