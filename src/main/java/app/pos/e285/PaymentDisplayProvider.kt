package app.pos.e285

import com.quarera.mpos.payment.api.logger.MPOSLog

/**
 * What the reader shows the driver during a card transaction, logged step by step.
 */
class E285PaymentDisplay {
    var isComplete = false

    fun showContactlessCardType(cardType: String?) = show("Contactless card: $cardType")
    fun showContactCardType(cardType: String?) = show("Contact card: $cardType")
    fun showCardRead(mode: Int) = show("Card read, mode $mode")
    fun showCardRemoval() = show("Remove card")
    fun showProcessing(pinPad: Boolean, blockFormat: Int, idle: Boolean, dukptKey: Int) =
        show("Processing, block format $blockFormat, key $dukptKey")
    fun showPinPrompt() = show("Enter PIN")
    fun showCardDetectionRetry(amount: Double, retry: Int) = show("Present card again ($retry): $amount")
    fun showAmount(amount: Double) = show("Present card: $amount")
    fun showCardType(posEntryMode: Int) = show("Card entry mode $posEntryMode")
    fun showContactlessContinueOnline(serverData: String) = show("Contactless online")
    fun showContactContinueOnline(serverData: String) = show("Contact online")
    fun showReadError() = show("Card read error")

    private fun show(text: String) {
        MPOSLog.log("E285-DISPLAY", text)
    }
}

object PaymentDisplayProvider {
    private val display = E285PaymentDisplay()

    @JvmStatic
    fun display(): E285PaymentDisplay = display
}
