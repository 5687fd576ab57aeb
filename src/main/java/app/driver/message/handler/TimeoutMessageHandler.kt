/*
 * A TIMEOUT task of type 22 that reads the latest stored message. Unless that message is an info
 * message and the controller is not finished, it clears the providerRideId on
 * sendMeOfferController and resets the controller.
 */
package app.driver.message.handler

import app.core.AppServices
import app.core.usecase.Task
import app.core.usecase.Task.EmptyRequestValue
import app.core.usecase.Task.EmptyResponse
import com.solralio.curb.ride.payload.ActionName

open class TimeoutMessageHandler : Task<EmptyRequestValue, EmptyResponse>(22, ActionName.TIMEOUT.name) {

    private val rideSession by lazy { AppServices.sendMeOfferController }

    override fun process(request: EmptyRequestValue?) {
        val message = AppServices.messageRepository.getLatest()
        if (message != null) {
            // 39 is the info message type
            if (message.type.toInt() != 39 || rideSession.isFinished()) {
                rideSession.providerRideId = null
                rideSession.reset()
            }
        }
    }

}
