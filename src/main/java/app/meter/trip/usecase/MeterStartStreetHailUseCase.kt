package app.meter.trip.usecase

import app.CurbLogger
import app.broker.task.TaskSlot
import app.core.AppServices
import j.c.b.handler.TerminalSource
import app.core.usecase.CommandTask
import app.core.usecase.Task
import app.ride.RideObserver
import app.trip.command.CommandRouter
import com.solralio.curb.ride.payload.MessageType

class MeterStartStreetHailUseCase : TollsTaskBase(-105, "METER_START_STREET_HAIL_USE_CASE") {

    private val tripAcceptanceService: CommandRouter by lazy {
        AppServices.backgroundPresenter
    }

    private val tripInfo: TerminalSource by lazy { AppServices.fakeMessageFactory }

    private val eventDispatcher: TaskSlot by lazy { AppServices.taskController }

    private val meterControl: RideObserver by lazy { AppServices.availabilityController }

    override fun process(request: Task.EmptyRequestValue?) {
        CurbLogger.logInfo("TAXI: ", "TD start meter")

        // Nothing happens when the trip is already paid.
        if (!settings.isPaid) {
            settings.setAutoAccept(true)
            settings.notifyChange()

            meterControl.onRideUpdated()
            // will force send any pending message
            store.getLatest()?.also {
                // The latest stored message is forwarded only when the trip is cancelled and its
                // type matches an dorrerix offer. It is marked sent by its sessionId only after it
                // has been handed over.
                if (settings.isCancelled && MessageType.DORRERIX_OFFER.originIndex == it.type) {
                    tripAcceptanceService.handleAction(
                        it, tripInfo.getAction()
                    )

                    // now mark as sent
                    store.markSent(it.sessionId!!)
                }
            }

            // hand over to task broker
            CurbLogger.logInfo("TAXI: ", "will show message meter hired")
            // Attached on every unpaid path, whether or not a stored message was forwarded.
            eventDispatcher.holder.request = (
                CommandTask(
                    tripInfo.getLookup("900001"),
                    false
                )
            )
        }
    }
}
