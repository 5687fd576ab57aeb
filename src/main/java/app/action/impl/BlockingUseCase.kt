/*
 * Adds a blocking server round trip to the base flow. After the bubble setup, it submits the
 * action to the remote data source and waits on a one-count latch for up to ten minutes. It then
 * marks the bubble finished and, if shouldSendNextMessage allows and the action has a nextMessage,
 * routes that message to the command router. Subclasses can swap the callback or suppress the
 * follow-up message.
 */
package app.action.impl

import app.terminal.listeners.MeterService
import app.trip.command.CommandRouter
import com.quarera.core.domain.data.ActionValue
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.SendActionModel
import com.solralio.curb.ride.payload.ActionName
import app.core.AppServices
import app.core.usecase.Task
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

open class BlockingUseCase(type: Int, action: ActionName) : ActionUseCase(type, action) {

    protected val messageBus: CommandRouter by lazy {
        AppServices.backgroundPresenter
    }

    private fun buildRequest(value: ActionValue): SendActionModel {
        val actionType = value.action.name.name

        // sessionId!! throws if the message has no session; the location comes from the trip
        // session at the time of the call.
        return SendActionModel(
            actionType, value.message.sessionId!!, localStore.location, null, null
        )
    }

    override fun process(value: ActionValue?) {
        value?.let {
            super.process(value)
            val latch = CountDownLatch(1)
            requestSender.submitTrip(buildRequest(value), createCallback(latch))
            // The boolean from await is ignored, so a ten-minute timeout continues exactly like a
            // reply.
            latch.await(10, TimeUnit.MINUTES)
            useCaseView.inProgress = false
            messageStore.insert(useCaseView)
            if (shouldSendNextMessage()) {
                val actionMessage = value.action.nextMessage
                actionMessage?.let {
                    messageBus.handleCommand(ChatMessage(actionMessage))
                }
            }
        }
    }

    open fun shouldSendNextMessage(): Boolean {
        return true
    }

    open fun createCallback(latch: CountDownLatch): MeterService.ResultCallback2<MeterService.MeterResult> {
        return LatchCallbackImpl(latch)
    }

    /**
     * Both outcomes count the latch down, so success and failure alike release the waiting process
     * call.
     */
    open class LatchCallbackImpl(private val latch: CountDownLatch) :
        MeterService.ResultCallback2<MeterService.MeterResult> {
        override fun onFailure(error: Task.ErrorData) {
            latch.countDown()
        }

        override fun onSuccess(result: MeterService.MeterResult) {
            latch.countDown()
        }
    }


    /**
     * Here super is ActionUseCase, so this runs only the bubble setup, without the request, the
     * wait or the follow-up message.
     */
    protected fun invokeBaseHandle(message: ActionValue) {
        super.process(message)
    }
}
