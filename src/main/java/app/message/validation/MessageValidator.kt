/*
 * Decides whether an incoming ride message is accepted, reading trip flags from TripSession and
 * stored messages from MessageRepository. Non-validatable messages skip every check and pass only
 * while the trip is not cancelled. Validatable messages go through a fixed chain of checks on
 * session, payment, type, duplicates, locks and offer age. Each later check runs only while accept
 * is still true, so the first rejection decides the result.
 */
package app.message.validation

import app.core.AppServices
import app.core.CoreLogger
import app.trip.session.TripSession
import app.trip.store.MessageRepository
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.message.MessageTypes
import java.util.Date

open class MessageValidator : MessageFilter<RideMessage2> {

    /**
     * Both are read from AppServices on first use.
     */
    val meterState: TripSession by lazy{ AppServices.settings }
    val tripStore: MessageRepository by lazy{ AppServices.messageRepository }

    override fun accept(message: RideMessage2): Boolean {
        // Non-validatable messages depend only on the cancelled flag.
        if (!message.validatable) {
            CoreLogger.logDebug(TAG, "Skip validation for: ${message.id}, message should be shown: ${!meterState.isCancelled}")
            return !meterState.isCancelled
        }
        var accept = true

        // When isDriverAssigned and isCompleted both hold, the message's sessionId must equal
        // vehicleId.
        if (meterState.isDriverAssigned && meterState.isCompleted
            && meterState.vehicleId != message.sessionId) {
            accept = false
            CoreLogger.logDebug(TAG, "Ignoring message, can't handle message with different session: ${message.id}")
        }

        if (accept && meterState.isPaid) {
            // When paid, tripId must be non-null. Trip ids are compared ignoring case, and types
            // 44 and 46 pass even when the trip differs.
            val sessionId = meterState.tripId!!
            if (!sessionId.equals(message.tripId, true)
                && message.type.toInt() != 44
                && message.type.toInt() != 46) {
                accept = false
                CoreLogger.logDebug(TAG, "Ignoring message with different session: ${message.id}")
            }
        }

        val type = message.type.toInt()

        // Type 6 is accepted only once isCompleted is true.
        if (accept && !meterState.isCompleted && type == 6) {
            accept = false
            CoreLogger.logDebug(TAG, "Ignoring DORRERIX_CONFIRMED message, ignore pickup card, no active session: ${message.id}")
        }

        // Types 5 and 6 count as duplicates when a message with the same session and type is
        // already stored; a pending id also counts. This runs before accept is tested, so those
        // types need a non-null sessionId.
        var hasAccept = (type == 5 || type == 6)
                && tripStore.findByIdAndType(message.sessionId!!, message.type) != null
        if (accept && (tripStore.isPending(message.id!!) || hasAccept)) {
            accept = false // already handled message
            CoreLogger.logDebug(TAG, "Ignoring message: ${message.id}, already handled")
        }

        // Type 5 is rejected while isBusy holds.
        if (accept && meterState.isBusy && type == 5) {
            accept = false
            CoreLogger.logDebug(TAG, "Ignoring DORRERIX_OFFER message: ${message.id} while meter is locked")
        }


        // A TEXT message with null or empty actions is dropped only when the newest stored message
        // is an DORRERIX_CONFIRMED.
        if (accept && type == 12 && message.actionsList.isNullOrEmpty()) {
            val latestStored = tripStore.getLatest()
            if (latestStored != null && latestStored.type.toInt() == 6) {
                CoreLogger.logDebug(TAG, "Ignoring TEXT message without actions received right after DORRERIX_CONFIRMED: ${message.id}")
                accept = false
            }
        }

        // While cancelled, types 37, 38 and 39 are rejected.
        if (accept && meterState.isCancelled && (message.type.toInt() == 39 || message.type.toInt() == 37 || message.type.toInt() == 38)) {
            accept = false
            CoreLogger.logDebug(TAG, "Ignoring ${MessageTypes.nameOf(message.type)} message while there is an offer")
        }

        // While sendMeOfferController.canUse() is true, only types 5, 17, 37, 38, 39 and 44 can
        // pass.
        if (accept  && AppServices.sendMeOfferController.canUse() &&
            message.type.toInt() != 5 &&
            message.type.toInt() != 39 &&
            message.type.toInt() != 37 &&
            message.type.toInt() != 38 &&
            message.type.toInt() != 44 &&
            message.type.toInt() != 17
        ) {
            accept = false
            CoreLogger.logDebug(TAG, "Ignoring ${MessageTypes.nameOf(message.type)} message while trip offer lock is active")
        }

        if (accept) {
            accept = applyOfferLock(message, accept)
        }

        // Only type 5 messages that passed every earlier check get the age check.
        if (accept && type == 5) {
            val offerExpired = isOfferExpired(message)
            if (offerExpired) {
                accept = false
                CoreLogger.logDebug(TAG, "Ignoring offer, already expired: ${message.id}")
            }
        }

        CoreLogger.logDebug(TAG, "The message ${MessageTypes.nameOf(message.type)}:${message.id} is valid: $accept")

        return accept
    }

    /**
     * Returns false for types 12 and 5 when isDriverAssigned, and otherwise returns acc unchanged.
     */
    private fun applyOfferLock(messageO: RideMessage2, acc: Boolean): Boolean {
        val type = messageO.type.toInt()
        var accept = acc

        if (type == 12 && meterState.isDriverAssigned) {
            accept = false
            CoreLogger.logVerbose(TAG, "Ignoring TEXT message, while has unaccepted offer: ${messageO.id}")
        }

        if (messageO.type.toInt() == 5 && meterState.isDriverAssigned) {
            accept = false // new trip offers can not be received when there is unaccepted offer
            CoreLogger.logVerbose(TAG, "Ignoring DORRERIX_OFFER message, while has unaccepted offer: ${messageO.id}")
        }
        return accept
    }

    /**
     * Date().time is in milliseconds, so the age in seconds is the difference divided by 1000, and
     * anything over 30 counts as expired. Example: a difference of 45000 gives 45 and is expired,
     * while 20000 gives 20 and is not.
     */
    private fun isOfferExpired(messageO: RideMessage2): Boolean {
        CoreLogger.logVerbose(TAG, "current time : ${Date().time}, ${System.currentTimeMillis()}")
        CoreLogger.logVerbose(TAG, "original time : ${messageO.originalTimestamp}")
        CoreLogger.logVerbose(TAG, "is Offer expired ? ${(Date().time - messageO.originalTimestamp)/1000 > 30}")
        var offerExpired = (Date().time - messageO.originalTimestamp)/1000 > 30
        return offerExpired
    }

    companion object {
        private const val TAG = "Validator"
    }
}
