/*
 * Handles a chat message: after the base class plays the sound, it marks any latest in-progress
 * message as finished and marks the new message in progress. It then turns the meter off and
 * stores the intro, the message and the outro in that order. Between the intro and the message, it
 * passes the message to the actions scheduler and cancels the unlock-meter timer. Each service is
 * resolved lazily from AppServices on first use.
 */
package app.message.usecase

import android.text.TextUtils
import app.core.AppServices
import app.core.CoreLogger
import app.ride.RideTimer
import app.trip.session.TripSession
import app.trip.store.MessageRepository
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.media.playback.control.PlaybackControl

open class ChatMessageUseCase(
        id: Int,
        message: RideMessage2
) : AbstractMessageUseCase(
        id,
        message
) {

    protected val localStore: PlaybackControl by lazy {
        AppServices.inactivityController
    }

    protected val chatService: MessageRepository by lazy {
        AppServices.messageRepository
    }

    protected val messageSender: RideTimer by lazy {
        AppServices.actionsScheduler
    }

    protected val session: TripSession by lazy {
        AppServices.settings
    }

    protected val timer: RideTimer by lazy {
        AppServices.unlockMeterScheduler
    }

    override fun process(request: AbstractMessageUseCase.Container?) {
        // Both checks run before the sound plays or any repository write happens.
        CoreLogger.requireNonNullWithMessage(request, "Container can't be null")
        CoreLogger.requireNonNullWithMessage(request!!.message, "Message can't be null")
        val message = request.message
        super.process(request)
        // the previous message still in progress is marked as finished
        chatService.getLatest()?.takeIf { it.inProgress }?.run {
            inProgress = false
            chatService.insert(this)
        }
        // The flag is set before the insert below, so the stored copy carries the flag that the
        // next call's getLatest check looks for.
        message.inProgress = true
        session.setMeterOn(false)
        // TextUtils.isEmpty is true for null as well as "", so a missing intro or outro adds
        // nothing.
        if (!TextUtils.isEmpty(message.introMessage)) {
            chatService.insert(ChatMessage.getIntroChatMessage(message))
        }
        // The scheduler gets the message before it is stored, and the unlock-meter timer is
        // cancelled next.
        messageSender.onExpired(message)
        timer.cancel()
        chatService.insert(message)
        if (!TextUtils.isEmpty(message.outroMessage)) {
            chatService.insert(ChatMessage.getOutroChatMessage(message))
        }
    }
}
