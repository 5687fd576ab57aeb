package app.pos.e285

import com.solralio.curb.paymentlib.PaymentServices

/**
 * What the reader does at each step of a card transaction: each call sends the reader the payment
 * service's command of that step (paired by parameters: amounts, entry mode, the host's answer, the
 * PIN read's arguments). Completing the transaction ends it on the reader.
 */
class E285PaymentDisplay {
    private val service get() = PaymentServices.paymentService

    var isComplete = false
        set(value) {
            field = value
            service.endTransaction(value)
        }

    fun showContactlessCardType(amount: Double) = service.contactlessCardTransaction(amount)
    fun showContactCardType(amount: Double) = service.contactCardTransaction(amount)
    fun showCardRead(message: String?) = service.displayText(message)
    fun showCardRemoval() = service.removeContactCard()
    fun showProcessing(pinPad: Boolean, blockFormat: String?, idle: Boolean, dukptKey: Int) =
        service.getEncryptedPin(pinPad, blockFormat, idle, dukptKey)
    fun showPinPrompt() = service.pedPinEntry()
    fun showCardDetectionRetry(amount: Double, retry: Int) = service.requestCardDetection(amount, retry)
    fun showAmount(amount: Double) = service.startCardDetection(amount)
    fun showCardType(posEntryMode: Int) = service.readEncryptedCardData(posEntryMode)
    fun showContactlessContinueOnline(serverData: String) = service.authorizeContactlessCardTransaction(serverData)
    fun showContactContinueOnline(serverData: String) = service.authorizeContactCardTransaction(serverData)
    fun showReadError() = service.removeContactCardAndRetry()
}

object PaymentDisplayProvider {
    private val display = E285PaymentDisplay()

    @JvmStatic
    fun display(): E285PaymentDisplay = display
}
