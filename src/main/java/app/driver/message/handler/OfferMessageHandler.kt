/*
 * Validates and processes offer messages of type 5. isValid combines base validation with
 * validateOffer, which checks the state of sendMeOfferController. When canUse is false, every
 * offer passes. For a street hail, only an offer with the same sessionId passes. Once the
 * controller is finished, only an offer with the same providerRideId passes, and that match ends
 * the controller and clears its stored id. Mismatched type 5 offers are sent to AutoRejectAction.
 * process skips the message when the driver is offline or when handleRestore handles it; otherwise
 * it runs the base processing, sets charging and the payment id, and resets the controller.
 */
package app.driver.message.handler

import app.CurbLogger
import app.core.AppServices
import app.core.CoreLogger
import app.core.callback.LogCallback
import app.action.impl.handler.AutoRejectAction
import app.message.usecase.AbstractMessageUseCase.Container
import com.quarera.core.domain.data.RideMessage
import com.quarera.core.domain.data.RideMessage2
import com.quarera.core.domain.data.StringValue
import com.solralio.curb.message.MessageTypes

open class OfferMessageHandler(message: RideMessage2) : RestoreIfNecessaryMessageHandler(5, message) {

    private val tripManager by lazy { AppServices.sendMeOfferController }

    /**
     * logCall maps the two flags to a label. For example, a valid offer whose providerRideId
     * matches a finished controller gives "Requested offer passed", and an invalid offer that was
     * not auto-rejected gives "Ignored".
     */
    private fun logCall(message: RideMessage2, isValid: Boolean, autoRejected: Boolean = false) {
        val hasProviderRideId = (tripManager.isFinished() && tripManager.providerRideId == message.providerRideId)
        val result: String
        when {
            isValid && hasProviderRideId -> result = "Requested offer passed"
            isValid && !hasProviderRideId -> result = "Passed"
            !isValid && !autoRejected -> result = "Ignored"
            !isValid && autoRejected -> result = "AutoRejected"
            else -> result = "Unexpected"
        }
        CurbLogger
                .logInfo("PREFS:RestoreIfNecessaryMessageUseCase", "validateForSendMeOffer: $result, hasActiveTripOfferLock: ${tripManager.canUse()} incoming message type: ${MessageTypes.nameOf(message.type)}\n" +
                        "current sessionId: ${tripManager.sessionId}, incoming sessionId: ${message.sessionId}\n" +
                        "current providerRideId: ${tripManager.providerRideId}, incoming providerRideId: ${message.providerRideId}"
                )
    }

    private fun validateOffer(message: RideMessage2): Boolean {
        // allow processing while no trip offer lock is active
        if (!tripManager.canUse()) {
            logCall(message, true)
            return true
        }
        if (tripManager.isStreetHail()) {
            var autoRejected = false
            var allowed = true
            if (tripManager.sessionId != message.sessionId) {
                // Only a type 5 offer from another session is auto-rejected; any other type is
                // just refused.
                if (message.type.toInt() == 5) {
                    AppServices.taskHandler.execute2(AutoRejectAction(), StringValue(message.sessionId!!), LogCallback())
                    autoRejected = true
                }
                allowed = false
            }
            logCall(message, allowed, autoRejected)
            return allowed
        } else if (tripManager.isFinished()) {
            var allowed = true
            // autoRejected starts out true and is cleared only for a non-offer type, so a
            // mismatched type 5 message is logged as AutoRejected.
            var autoRejected = true
            if (tripManager.providerRideId != message.providerRideId) {
                if (message.type.toInt() == 5) {
                    AppServices.taskHandler.execute2(AutoRejectAction(), StringValue(message.sessionId!!), LogCallback())
                } else {
                    autoRejected = false
                }
                logCall(message, false, autoRejected)
                allowed = false
            } else {
                logCall(message, true, false)
                // A matching providerRideId passes once, and the stored id is cleared right after
                // the match.
                tripManager.end()
                tripManager.providerRideId = null
            }
            return allowed
        } else {
            logCall(message, true)
            return true
        }
    }

    public override fun process(requestValue: Container?) {
        if (!session.isConnected) {
            CoreLogger.debug("Ignored offer, driver is offline")
            return
        }
        // When handleRestore returns true for type 5, processing ends here and none of the session
        // updates below run.
        if (handleRestore(requestValue!!.message, 5)) return
        CoreLogger.requireNonNullWithMessage(requestValue, "Offer can't be null")
        requestValue!!.message.animated = true
        super.process(requestValue)
        session.setCharged(true)
        session.setPaymentId(requestValue.message.providerRideId!!)
        localStore.resume()
        tripManager.reset()
        // The controller is reset and then setAllowed(false) is called, after the session has been
        // charged and given its payment id.
        tripManager.setAllowed(false)
    }

    override fun isValid(requestValue: Container?): Boolean {
        // Because of short-circuit evaluation, validateOffer, with its logging and auto-reject
        // side effects, runs only when base validation passes.
        return super.isValid(requestValue) && validateOffer(requestValue!!.message)
    }
}
