/*
 * Handles option details messages of type 38 for a connected driver. It passes the providerRideId
 * to metrics.setNote for each TRIP_REQUESTED action and calls messageSender.cancel. It then runs
 * the base processing and sends the start time that StartTimeHelper derives from the message to
 * sendMeOfferController.
 */
package app.driver.message.handler

import app.core.AppServices
import app.core.CoreLogger
import app.message.usecase.ChatMessageUseCase
import app.message.usecase.AbstractMessageUseCase.Container
import app.curb.core.util.time.StartTimeHelper
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.ActionName

open class OptionDetailsHandler(message: RideMessage2) : ChatMessageUseCase(38, message) {

    private val eventBus by lazy { AppServices.metrics }

    override fun process(requestValue: Container?) {
        if (!session.isConnected) {
            CoreLogger.debug("OPTION_DETAILS ignored because driver is offline")
            return
        }
        CoreLogger.requireNonNullWithMessage(requestValue, "OPTION_DETAILS can't be null")
        // setNote runs once for each TRIP_REQUESTED action, so duplicate actions repeat the call,
        // and a null providerRideId throws.
        for (action in requestValue!!.message.actionsList) {
            if (action.name == ActionName.TRIP_REQUESTED) {
                eventBus.setNote(requestValue.message.providerRideId!!)
            }
        }
        messageSender.cancel()
        super.process(requestValue)
        val startTime = StartTimeHelper.getStartTime(requestValue.message)
        AppServices.sendMeOfferController.setStartTime(startTime)
    }
}
