/*
 * Sends each param message straight to the ride repository's session update, after requiring that
 * both the container and its message are present; nothing else is read from or changed on the
 * message.
 */
package app.driver.message.handler

import app.core.AppServices
import app.core.CoreLogger
import app.message.usecase.AbstractMessageUseCase
import app.message.usecase.ChatMessageUseCase
import app.ride.RideRepository
import com.quarera.core.domain.data.RideMessage2

class ParamMessageHandler(message: RideMessage2) : ChatMessageUseCase(19, message) {
    private val paramServiceLazy = lazy { AppServices.rideController }

    private val paramService: RideRepository
        get() = paramServiceLazy.value

    /**
     * Skips super.process; the message is used only to update the repository session.
     */
    override fun process(container: AbstractMessageUseCase.Container?) {
        val logger = CoreLogger
        logger.requireNonNullWithMessage(container, "Param can't be null")
        logger.requireNonNullWithMessage(container!!.message, "Message can't be null")
        paramService.updateSession(container.message)
    }
}
