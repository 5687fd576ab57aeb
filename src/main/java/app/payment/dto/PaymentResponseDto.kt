package app.payment.dto

/**
 * The payment host's reply to a sale or a reversal. A response code of "999" carries only the code
 * and the message.
 */
data class PaymentResponseDto(
    val responseCode: String,
    val message: String?,
    val authCode: String?,
    val cardType: String?,
    val hostReference: String?,
    val maskedPan: String?,
    val batchNumber: String?,
    val receiptNumber: String?,
    val serverTransactionId: String?,
    val amount: String,
    val entryMethod: String?,
    val transactionDate: String?
)
