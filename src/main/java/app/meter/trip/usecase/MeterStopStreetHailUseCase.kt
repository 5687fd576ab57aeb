/*
 * Ends a street-hail meter run. Through the inherited settings it turns auto-accept off, resets
 * the trip and stops recording. It then calls onRideStarted on the ride observer and queues a
 * command task built from the named lookup "900000".
 */
package app.meter.trip.usecase

import app.core.CoreLogger
import app.broker.task.TaskSlot
import app.core.AppServices
import j.c.b.handler.TerminalSource
import app.core.usecase.CommandTask
import app.core.usecase.Task
import app.ride.RideObserver

class MeterStopStreetHailUseCase : TollsTaskBase(-101, "METER_FINISH_STREET_HAIL_USE_CASE") {

    private val tripInfo: TerminalSource by lazy { AppServices.fakeMessageFactory }

    private val eventDispatcher: TaskSlot by lazy { AppServices.taskController }

    private val meterControl: RideObserver by lazy { AppServices.availabilityController }

    override fun process(request: Task.EmptyRequestValue?) {
        CoreLogger.logInfo("CORE: USECASE", "TD stop meter")
        settings.setAutoAccept(false)

        settings.resetTrip()
        settings.setRecording(false)

        meterControl.onRideStarted()

        eventDispatcher.holder.request = (
            CommandTask(
                tripInfo.getNamed("900000"),
                false
            )
        )

    }
}
