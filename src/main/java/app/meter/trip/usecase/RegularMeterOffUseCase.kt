/*
 * Completes a regular meter-off trip. It sends rider-dropoff fare details from the container and
 * blocks up to 60 seconds for a success or failure callback. It then queues a payment-options
 * command task, resets the trip session, stops recording and marks the latest stored message as
 * not in progress. Unlike the fare-details use case with type -108, it writes no fare to a ride
 * repository and loads no trip-completed message. The container is persisted as Gson JSON in
 * toModel and restored in setParentMessageId.
 */
package app.meter.trip.usecase

import app.DispatchLog
import app.broker.task.TaskBroker
import app.broker.task.TaskSlot
import app.core.AppServices
import j.c.b.handler.TerminalSource
import app.core.usecase.CommandTask
import app.core.usecase.StoredTask
import app.core.usecase.Task
import app.terminal.listeners.MeterService
import app.trip.session.TripSession
import app.trip.store.MessageRepository
import com.quarera.core.domain.data.MeterContainer
import com.quarera.core.domain.data.SendActionModel
import com.google.gson.Gson
import com.solralio.curb.ride.payload.ActionName
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The task name string is the same one MeterOffFareDetailsUseCase uses, so only the type -107
 * tells the two apart.
 */
class RegularMeterOffUseCase : StoredTask<MeterContainer, Task.EmptyResponse>(
    -107,
    "METER_REGULAR_TRIP_FARE_DETAILS"
) {
    private val eventDispatcher: TaskSlot by lazy { AppServices.taskController }
    private val tripState: TripSession by lazy { AppServices.settings }
    private val meterCommand: MeterService by lazy { AppServices.remoteDataSource }
    private val tripInfo: TerminalSource by lazy { AppServices.fakeMessageFactory }
    private val fareStore: MessageRepository by lazy { AppServices.messageRepository }
    private val gson: Gson by lazy { AppServices.gson }

    private fun buildFareMessage(container: MeterContainer): SendActionModel {
        return SendActionModel(
            ActionName.RIDER_DROPOFF.name,
            container.sessionId,
            location = tripState.location,
            tripDetails = container.fare.tripDetails,
            fareDetails = container.fare.fareDetails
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

    override fun process(container: MeterContainer?) {
        // The whole container is interpolated into the log through its toString.
        DispatchLog.debug("TD meter off fare details: $container")

        val latch = CountDownLatch(1)
        // A null container throws here, before the submit and before any state is reset.
        meterCommand.submitTrip(buildFareMessage(container!!), createLatchCallback(latch))

        // A timeout is not distinguished from a callback, so the steps below run in both cases.
        latch.await(60, TimeUnit.SECONDS)

        val task = CommandTask(tripInfo.getPaymentOptions())

        // The payment-options task is queued before the trip session is reset.
        eventDispatcher.holder.request = task

        tripState.resetTrip()
        tripState.setRecording(false)

        // Runs only when a latest message exists. It clears the in-progress flag and stores the
        // message again.
        fareStore.getLatest()?.also {
            it.inProgress = false
            fareStore.insert(it)
        }
    }

    /**
     * With no request value, this returns a model with empty name and payload and type -10101010.
     */
    override fun toModel(): StoreModel {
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
     * Parses the JSON into a container with Gson and makes it the request value.
     */
    override fun setParentMessageId(json: String) {
        this.requestValue = creator.create(json)
    }

    private companion object {
        val creator: TaskBroker.Creator<MeterContainer> =
            object : TaskBroker.Creator<MeterContainer> {
                override fun create(json: String): MeterContainer {
                    return AppServices.gson.fromJson(json, MeterContainer::class.java)
                }
            }
    }
}
