/*
 * Adjusts advance-booking ride messages before they are processed and dispatched. When the pickup
 * time has passed, it shows the late text and sets every DELAY action to the base delay. Otherwise
 * it adds the time left until pickup to that delay and shows the result in the wait text. Every
 * message, advance booking or not, then goes through the base processing and is requested from the
 * ride requester at URGENT priority.
 */
package app.driver.message.handler

import app.core.AppServices
import app.core.CoreLogger
import app.message.usecase.AbstractMessageUseCase
import app.message.usecase.ChatMessageUseCase
import app.priority.Priority
import app.ride.RideRequester
import com.quarera.core.domain.data.RideMessage
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.ActionType

open class AdvancedBookingHandler(message: RideMessage2) : ChatMessageUseCase(15, message) {
    private val dispatcherLazy = lazy { AppServices.rideRequester }

    private val dispatcher: RideRequester?
        get() = dispatcherLazy.value

    override fun process(container: AbstractMessageUseCase.Container?) {
        CoreLogger.requireValue(container)
        val message = container!!.message as RideMessage
        if (message.isAdvancedBooking) {
            val pickupTime = message.pickupTime
            val baseDelay = message.baseDelay
            val dateTimeInMillis = pickupTime - System.currentTimeMillis()
            if (dateTimeInMillis < 0) {
                val advancedBookingLateText = message.advancedBookingLateText
                if (advancedBookingLateText != null) {
                    message.setAwaitTimeText(advancedBookingLateText)
                }
                for (action in message.actionsList) {
                    if (action.type === ActionType.DELAY) {
                        action.delay = baseDelay
                    }
                }
            } else {
                // Example: a baseDelay of 30 with pickup 600000 ms ahead gives 30 + 600 = 630
                // seconds, shown as "10 min" and set as each DELAY action's delay. The clock is
                // read again here, so the value can differ slightly from the check above.
                val delayTimeSeconds = baseDelay + (pickupTime - System.currentTimeMillis()) / 1000
                val advancedBookingWaitText = message.advancedBookingWaitText
                if (advancedBookingWaitText != null) {
                    message.setAwaitTimeText(String.format(advancedBookingWaitText, (delayTimeSeconds / 60).toString() + " min"))
                }
                for (action in message.actionsList) {
                    if (action.type === ActionType.DELAY) {
                        action.delay = delayTimeSeconds.toInt()
                    }
                }
            }
        }
        super.process(container)
        val dispatcher = dispatcher
        dispatcher?.requestRide(container.message, Priority.URGENT)
    }
}
