/*
 * Handles info messages of type 39 while the driver is connected. After base processing it sets
 * sendMeOfferController to IN_USE, passes any non-empty errorReason to metrics.setDropoff, calls
 * end unless isFinished is true, and resumes localStore. When base validation fails, isValid
 * resets and ends the controller.
 */
package app.driver.message.handler

import app.core.AppServices
import app.core.CoreLogger
import app.ride.RideSession
import app.message.usecase.ChatMessageUseCase
import app.message.usecase.AbstractMessageUseCase.Container
import app.curb.core.usecase.message.base.data.logTag
import com.quarera.core.domain.data.RideMessage2

open class InfoMessageHandler(message: RideMessage2) : ChatMessageUseCase(39, message) {

    private val tripManager by lazy { AppServices.sendMeOfferController }

    override fun process(requestValue: Container?) {
        // The offline check comes before the null check, so a null container is ignored without
        // error while offline.
        if (!session.isConnected) {
            CoreLogger.debug("INFO_MESSAGE ignored because driver is offline")
            return
        }
        CoreLogger.requireNonNullWithMessage(requestValue, "INFO_MESSAGE can't be null")

        super.process(requestValue)

        tripManager.setAccessState(RideSession.AccessState.IN_USE)

        val errorReason = requestValue!!.message.errorReason
        if (!errorReason.isNullOrEmpty()) {
            AppServices.metrics.setDropoff(errorReason)
        }

        // When isFinished is false, the controller is ended right away; when it is true, the
        // controller is left waiting for the selected offer.
        if (!tripManager.isFinished()) {
            CoreLogger.logVerbose(logTag(), "NO providerRideId, call resetTripOfferLock")
            tripManager.end()
        } else {
            CoreLogger.logVerbose(logTag(), "HAS providerRideId, wait for the selected trip offer")
        }

        localStore.resume()
    }

    override fun isValid(requestValue: Container?): Boolean {
        val result = super.isValid(requestValue)
        if (!result) {
            tripManager.reset()
            tripManager.end()
        }
        return result
    }
}
