/*
 * Runs a stored task that closes out a metered trip. It submits a rider drop-off action, blocks
 * until that call answers or times out, then records the container's fare against the ride. Next
 * it queues a follow-up command: a stored trip-completed message if one exists, otherwise the
 * terminal reader after a trip-ended submission and a session reset. toModel serializes the
 * MeterContainer request to JSON for storage, and setParentMessageId parses it back through the
 * companion parser. Services are resolved lazily from AppServices on first use.
 */
package app.meter.trip.usecase

import app.action.impl.handler.TripCompletedUseCase
import app.broker.task.TaskSlot
import app.core.AppServices
import app.broker.task.TaskBroker.Creator
import app.core.usecase.CommandTask
import app.core.usecase.StoredTask
import app.core.usecase.Task
import app.DispatchLog
import j.c.b.handler.TerminalSource
import app.ride.RideRepository
import app.ride.RideUpdater
import app.terminal.listeners.MeterEventListener
import app.terminal.listeners.MeterService
import app.trip.session.TripSession
import app.trip.store.MessageRepository
import com.quarera.core.domain.data.MeterContainer
import com.quarera.core.domain.data.SendActionModel
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.solralio.curb.ride.payload.ActionName
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@Instrumented
class MeterTripFareDetails :
    StoredTask<MeterContainer, Task.EmptyResponse>(-103, "METER_TRIP_FARE_DETAILS") {
    /**
     * Each lazy service is looked up on first access, so AppServices must be populated before
     * process or toModel runs.
     */
    private val taskQueue: TaskSlot by lazy { AppServices.taskController }
    private val fareStore: TripSession by lazy { AppServices.settings }
    private val meterService: MeterService by lazy { AppServices.remoteDataSource }
    private val printer: TerminalSource by lazy { AppServices.fakeMessageFactory }
    private val store4: MessageRepository by lazy { AppServices.messageRepository }
    private val session: RideRepository by lazy { AppServices.rideController }
    private val tripStore: RideUpdater by lazy { AppServices.mposLibController }

    private val gson: Gson by lazy { AppServices.gson }


    private val eventListener: MeterEventListener by lazy { AppServices.dash }

    /**
     * Combines the container's session id, trip details and fare details with the current location
     * held by fareStore.
     */
    private fun buildRiderDropoffMessage(container: MeterContainer): SendActionModel {
        return SendActionModel(
            ActionName.RIDER_DROPOFF.name,
            container.sessionId,
            fareStore.location,
            container.fare.tripDetails,
            container.fare.fareDetails
        )
    }

    /**
     * Takes trip data from the ride repository's summary rather than the container, and sends the
     * default payment in place of fare details.
     */
    private fun buildTripEndedMessage(): SendActionModel {
        val session2 = session.getSummary()
        return SendActionModel(
            ActionName.TRIP_ENDED.name,
            session2.sessionId,
            fareStore.location,
            session2.fare.tripDetails,
            session.getDefaultPayment()
        )
    }

    /**
     * Both outcomes count the latch down, so the waiting thread is released whichever arrives
     * first; the result and error are discarded.
     */
    private fun createLatchCallback(latch: CountDownLatch): MeterService.ResultCallback2<MeterService.MeterResult> {
        return object : MeterService.ResultCallback2<MeterService.MeterResult> {
            override fun onSuccess(result: MeterService.MeterResult) {
                latch.countDown()
            }

            override fun onFailure(error: Task.ErrorData) {
                latch.countDown()
            }
        }
    }

    @Throws(InterruptedException::class)
    public override fun process(container: MeterContainer?) {
        DispatchLog.debug("TD meter off fare details")
        // A count of one matches the single callback of the drop-off submission.
        val latch = CountDownLatch(1)
        val meter = meterService

        meter.submitTrip(
            buildRiderDropoffMessage(container!!),
            createLatchCallback(latch)
        )
        // Wait up to 60 seconds for the drop-off submission to succeed or fail.
        latch.await(60, TimeUnit.SECONDS)

        // The await return value is not read, so these steps run whether the drop-off call
        // answered or timed out.
        tripStore.onRemove(container.sessionId)
        session.setRideContainer(container.sessionId, container.fare)
        // A stored trip-completed message takes priority: it becomes the queued command, and the
        // trip-ended submission, reset and recording stop are skipped.
        val pending = TripCompletedUseCase.loadTripCompletedMessage()
        if (pending != null) {
            val task = CommandTask(pending)
            taskQueue.holder.request = task
        } else {
            // NoopCallback ignores the outcome and nothing waits on it, so this submission runs in
            // the background.
            meter.submitTrip(buildTripEndedMessage(), MeterService.NoopCallback())

            val p1 = printer.reader
            val task = CommandTask(p1)
            taskQueue.holder.request = task
            // Trip state is reset and recording stopped only when no trip-completed message was
            // pending.
            fareStore.resetTrip()
            fareStore.setRecording(false)
        }
        // In either branch, the latest stored message, if there is one, is marked not in progress
        // and written back through insert.
        val p3 = store4.getLatest()
        if (p3 != null) {
            p3.inProgress = false
            store4.insert(p3)
        }
    }


    public override fun toModel(): StoreModel {
        val request: MeterContainer? = requestValue
        val outerValue =
            if ((request != null)) {
                val name = taskName
                val type = taskType
                val value =
                    request.let { gson.toJson(it) }
                val jsonData = createdTime
                StoreModel(name, type, value, jsonData)
            } else StoreModel("", -10101010, "", createdTime)
        return outerValue
    }

    /**
     * Parses payload as JSON into the request, so it expects the value string that toModel
     * produced.
     */
    public override fun setParentMessageId(payload: String) {
        requestValue =
            fareParser.create(payload)
    }

    private companion object {
        @JvmField
        val fareParser: Creator<MeterContainer> =
            object : Creator<MeterContainer> {
                public override fun create(payload: String): MeterContainer {
                    val gson = AppServices.gson
                    val model: MeterContainer =
                        if (gson !is Gson) gson.fromJson<MeterContainer>(payload, MeterContainer::class.java) else
                            GsonInstrumentation.fromJson(gson, payload, MeterContainer::class.java)
                    return model
                }
            }
    }
}
