/*
 * Sends rider-dropoff fare details for a meter-off trip, records the fare, then queues the next
 * command task. The dropoff submit blocks the calling thread until its callback fires or 60
 * seconds pass. Only after that wait is the fare written to the ride repository. The next task is
 * a loaded trip-completed message if one exists. Otherwise the code reports the payment method,
 * sends a trip-ended message without waiting, signals status 34, queues payment options and clears
 * stored tasks. Last, the latest stored message is marked not in progress. The task persists its
 * container as Gson JSON and rebuilds it through the companion creator.
 */
package app.meter.trip.usecase

import app.DispatchLog
import app.action.impl.handler.TripCompletedUseCase
import app.broker.task.TaskBroker
import app.broker.task.TaskSlot
import app.core.AppServices
import j.c.b.handler.TerminalSource
import app.core.usecase.CommandTask
import app.core.usecase.StoredTask
import app.core.usecase.Task
import app.ride.RideRepository
import app.terminal.listeners.MeterEventListener
import app.terminal.listeners.MeterService
import app.trip.session.TripSession
import app.trip.store.MessageRepository
import com.quarera.core.domain.data.MeterContainer
import com.quarera.core.domain.data.SendActionModel
import com.google.gson.Gson
import com.solralio.curb.ride.payload.ActionName
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class MeterOffFareDetailsUseCase : StoredTask<MeterContainer, Task.EmptyResponse>(
    -108,
    "METER_REGULAR_TRIP_FARE_DETAILS"
) {
    /**
     * Each dependency is looked up in AppServices only on first access, not when the task is
     * constructed.
     */
    private val eventDispatcher: TaskSlot by lazy { AppServices.taskController }
    private val tripState: TripSession by lazy { AppServices.settings }
    private val meterCommand: MeterService by lazy { AppServices.remoteDataSource }
    private val tripInfo: TerminalSource by lazy { AppServices.fakeMessageFactory }
    private val fareStore: MessageRepository by lazy { AppServices.messageRepository }
    private val tripRecord: RideRepository by lazy { AppServices.rideController }
    private val gson: Gson by lazy { AppServices.gson }
    private val tripNotifier: MeterEventListener by lazy { AppServices.dash }

    /**
     * The location is read from the trip session at call time, while session ID and fare come from
     * the container.
     */
    private fun buildFareMessage(container: MeterContainer): SendActionModel {
        return SendActionModel(
            ActionName.RIDER_DROPOFF.name,
            container.sessionId,
            location = tripState.location,
            tripDetails = container.fare.tripDetails,
            fareDetails = container.fare.fareDetails
        )
    }

    /**
     * Called only after process has stored the container's fare. Trip details come from the
     * repository summary, but fare details come from the default payment.
     */
    private fun buildTripEndedMessage(): SendActionModel {
        val info = tripRecord.getSummary()
        return SendActionModel(
            ActionName.TRIP_ENDED.name,
            info.sessionId,
            location = tripState.location,
            tripDetails = info.fare.tripDetails,
            fareDetails = tripRecord.getDefaultPayment()
        )
    }

    // Releases the latch on either outcome of the request
    private fun createLatchCallback(latch: CountDownLatch): MeterService.ResultCallback2<MeterService.MeterResult> =
        object : MeterService.ResultCallback2<MeterService.MeterResult> {
            override fun onFailure(error: Task.ErrorData) {
                latch.countDown()
            }

            override fun onSuccess(result: MeterService.MeterResult) {
                latch.countDown()
            }
        }

    /**
     * The container is required: a null value throws NullPointerException before anything is sent.
     */
    override fun process(container: MeterContainer?) {
        DispatchLog.debug("TD meter off fare details")

        val latch = CountDownLatch(1)
        meterCommand.submitTrip(buildFareMessage(container!!), createLatchCallback(latch))

        // The boolean result of await is ignored, so a timeout continues exactly like a finished
        // request.
        latch.await(60, TimeUnit.SECONDS)

        tripRecord.setRideContainer(
            container.sessionId,
            container.fare
        )

        val triP = TripCompletedUseCase.loadTripCompletedMessage().let {
            if (it != null) {
                // a pending message is attached here and once more below
                val task = CommandTask(it)
                eventDispatcher.holder.request = task
                task
            } else {
                AppServices.dash.onError(tripRecord.getPaymentMethod())
                // NoopCallback means nothing waits for this send, unlike the dropoff submit above.
                meterCommand.submitTrip(buildTripEndedMessage(), MeterService.NoopCallback())

                tripNotifier.onByteStatus(34)

                val task = CommandTask(tripInfo.getPaymentOptions())
                // Stored tasks are cleared only in this branch, after the payment-options task has
                // been built.
                StoredTask.clear()

                task
            }
        }

        eventDispatcher.holder.request = triP

        // If there is no latest message, nothing happens. Otherwise its flag is cleared and it is
        // inserted again.
        fareStore.getLatest()?.also {
            it.inProgress = false
            fareStore.insert(it)
        }
    }

    /**
     * Without a request value, the model has an empty name and payload and type -10101010. The
     * creation time is kept either way.
     */
    override fun toModel(): StoredTask.StoreModel {
        return if (requestValue != null) {
            StoredTask.StoreModel(
                taskName, taskType,
                gson.toJson(requestValue), createdTime
            )
        } else {
            StoredTask.StoreModel("", -10101010, "", createdTime)
        }
    }

    /**
     * Replaces requestValue with the container parsed from the JSON. Malformed JSON makes Gson
     * throw.
     */
    override fun setParentMessageId(json: String) {
        this.requestValue = creator.create(json)
    }

    private companion object {
        val creator: TaskBroker.Creator<MeterContainer> =
            object : TaskBroker.Creator<MeterContainer> {
                // Uses AppServices.gson directly because the companion has no instance and so
                // cannot reach the lazy gson field.
                override fun create(json: String): MeterContainer {
                    return AppServices.gson.fromJson(json, MeterContainer::class.java)
                }
            }
    }
}
