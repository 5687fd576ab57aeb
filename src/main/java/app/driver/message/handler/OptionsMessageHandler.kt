/*
 * Handles an options message only while the session is connected. It cancels the message sender,
 * runs the base processing, then marks the ride session IN_USE with a start time taken from the
 * message. isValid also resets and ends the ride session whenever the base validation rejects the
 * container.
 */
package app.driver.message.handler

import app.core.AppServices
import app.core.CoreLogger
import app.message.usecase.AbstractMessageUseCase
import app.message.usecase.ChatMessageUseCase
import app.ride.RideSession
import app.curb.core.util.time.StartTimeHelper
import com.quarera.core.domain.data.RideMessage2

open class OptionsMessageHandler(message: RideMessage2) : ChatMessageUseCase(37, message) {
    private val driverStatusLazy = lazy { AppServices.sendMeOfferController }

    private val driverStatus: RideSession
        get() = driverStatusLazy.value

    override fun process(container: AbstractMessageUseCase.Container?) {
        // The offline check comes before the null check, so an offline driver drops the message
        // even when the container is null.
        if (!session.isConnected) {
            CoreLogger.debug("OPTIONS_MESSAGE ignored because driver is offline")
            return
        }
        CoreLogger.requireNonNullWithMessage(container, "OPTIONS_MESSAGE can't be null")
        messageSender.cancel()
        super.process(container)
        val startTime = StartTimeHelper.getStartTime(container!!.message)
        driverStatus.setAccessState(RideSession.AccessState.IN_USE)
        driverStatus.setStartTime(startTime)
        // Stops the inactivity tracking while the options are in use.
        localStore.resume()
    }

    override fun isValid(container: AbstractMessageUseCase.Container?): Boolean {
        val accepted = super.isValid(container)
        if (!accepted) {
            // A rejected message also resets and ends the ride session, so isValid() changes state
            // as well as answering.
            driverStatus.reset()
            driverStatus.end()
        }
        return accepted
    }
}
