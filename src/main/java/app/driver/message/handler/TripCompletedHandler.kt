/*
 * Handles a trip-completed action. When connected, it resets the meter, cancels the timer and
 * selects the ride for the message's session. If no rides remain, it finishes the fare, sets
 * online to false, calls markRead with the TRIP_COMPLETED name and allows offers. It then runs the
 * base processing and records the message as sent. Offline, it only resets the ride session.
 * Either way, an empty repository queues a named command task, and any next message on the action
 * is handed to the message bus.
 */
package app.driver.message.handler

import app.action.impl.BlockingUseCase
import app.broker.task.TaskSlot
import app.core.AppServices
import app.core.usecase.CommandTask
import app.ride.RideRepository
import app.ride.RideSession
import app.ride.RideTimer
import j.c.b.handler.TerminalSource
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.ChatMessage
import com.solralio.curb.ride.payload.ActionName
import com.solralio.curb.ride.payload.MessageType

open class TripCompletedHandler(action: ActionName) : BlockingUseCase(22, action) {
    private val timerLazy = lazy { AppServices.unlockMeterScheduler }

    private val timer: RideTimer
        get() = timerLazy.value

    private val tripManagerLazy = lazy { AppServices.rideController }

    private val tripManager: RideRepository
        get() = tripManagerLazy.value

    private val driverStatusLazy = lazy { AppServices.sendMeOfferController }

    private val driverStatus: RideSession
        get() = driverStatusLazy.value

    private val actionQueueLazy = lazy { AppServices.taskController }

    private val actionQueue: TaskSlot
        get() = actionQueueLazy.value

    private val configLazy = lazy { AppServices.fakeMessageFactory }

    private val config: TerminalSource
        get() = configLazy.value

    override fun process(value: ActionValue?) {
        // While the driver is offline, only the session reset runs here. The empty-repository post
        // and nextMessage steps below run either way.
        if (localStore.isConnected) {
            uiController.resetMeter()
            timer.cancel()
            tripManager.selectRide(value!!.message.sessionId)
            // Checked after selectRide, so it reflects the repository once the session's ride is
            // selected; the check below repeats it for both paths.
            if (tripManager.isEmpty()) {
                uiController.finishFare()
                uiController.setOnline(false)
                messageStore.markRead(MessageType.TRIP_COMPLETED.name)
                driverStatus.setAllowed(true)
            }
            super.process(value)
            messageStore.markSent((requestValue!! as ActionValue).message.sessionId!!)
            messageStore.insert(useCaseView)
        } else {
            driverStatus.reset()
        }
        if (tripManager.isEmpty()) {
            // Posted whenever the repository is empty, including on the offline path.
            val event900A = config.getNamed("900000")
            actionQueue.holder.request = CommandTask(event900A, false)
        }
        // value!! is dereferenced on the offline path too, so a null value throws here even when
        // the branch above skipped it.
        val nextMessage = value!!.action.nextMessage
        if (nextMessage != null) {
            messageBus.handleCommand(ChatMessage(nextMessage))
        }
    }
}
