/*
 * Unlocks the meter and reports a CANCELED action. When the trip session is not busy, it first
 * sends the command router a chat message from the CURB user, built from the terminal source's
 * keypad value. It then takes the provider ride id, or the driver id when that id is empty, and
 * passes it to setTaxRate. Last, it submits CANCELED for the stored container's session id with a
 * no-op callback. toModel stores the container as JSON, and the companion serializer restores it
 * with Gson.
 */
package app.message.usecase

import app.DispatchLog
import app.core.AppServices
import app.broker.task.TaskBroker.Creator
import app.core.usecase.StoredTask
import app.core.usecase.Task.EmptyResponse
import app.core.usecase.Task.RequestValue
import j.c.b.handler.TerminalSource
import app.terminal.listeners.MeterService
import app.trip.command.CommandRouter
import app.trip.session.TripSession
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.ChatUser
import com.quarera.core.domain.data.SendActionModel
import com.google.gson.Gson
import com.solralio.curb.ride.payload.ActionName

/**
 * Every instance uses the fixed id -13 and the task name "UnlockMeter".
 */
class UnlockMeterUseCase : StoredTask<UnlockMeterUseCase.Container, EmptyResponse>(
    -13,
    "UnlockMeter"
) {

    private val dispatcher: MeterService by lazy {
        AppServices.remoteDataSource
    }
    private val session: TripSession by lazy {
        AppServices.settings
    }

    private val syncTask: CommandRouter by lazy {
        AppServices.backgroundPresenter
    }

    private val meter: TerminalSource by lazy {
        AppServices.fakeMessageFactory
    }

    private val gson: Gson by lazy {
        AppServices.gson
    }

    private fun createEvent(container: Container): SendActionModel {
        return SendActionModel(
            ActionName.CANCELED.name, container.sessionId, session.location,
            null, null
        )
    }

    override fun process(container: Container?) {
        DispatchLog.debug("RLD: UNLOCK : UnlockMeterTask started")
        if (!session.isBusy) {
            // A new ChatMessage is built on each call, and its user is set before it is routed.
            syncTask.handleCommand(ChatMessage(meter.keypad).apply { user = ChatUser.CURB })
        }
        // providerRideId must be non-null or !! throws; an empty value falls back to driverId,
        // which must also be non-null for the !! below.
        val sessionId = session.providerRideId
            .let{
                if (it!!.isEmpty()) session.driverId else it
            }
        AppServices.metrics.setTaxRate(sessionId!!)
        // requestValue must already be set, for example by setParentMessageId, or !! throws; the
        // container parameter itself is not read.
        val request = requestValue!!
        dispatcher.submitTrip(createEvent(request), MeterService.NoopCallback())
    }

    /**
     * Unlike the message tasks, the model is keyed by taskName rather than by a message id.
     */
    override fun toModel() = if (requestValue != null) StoreModel(
        taskName,
        taskType,
        gson.toJson(requestValue),
        createdTime
    ) else StoreModel("", -10101010, "", createdTime)

    override fun setParentMessageId(json: String) {
        requestValue = serializer.create(json)
    }

    /**
     * The single sessionId field is what Gson writes in toModel and reads back in the serializer.
     */
    data class Container(val sessionId: String) : RequestValue

    companion object {
        val serializer = object : Creator<Container> {
            override fun create(json: String): Container {
                return AppServices.gson.fromJson(json, Container::class.java)
            }
        }
    }
}
