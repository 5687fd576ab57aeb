/*
 * Carries a payment's outcome: amounts, approval and action codes, card details, optional contact
 * fields and a declined reason, all of them mutable.
 */
package com.quarera.mpos.qrcode.dto

data class TransactionResultDto(
    var totalAmount: Double,
    var tips: Double,
    var approvalCode: String,
    var originalTransactionId: String,
    var cardType: String,
    var actionCode: String,
    var currency: String,
    var cardLastFour: String,
    var email: String?,
    var phoneNumber: String?,
    var timestamp: Long,
    var declinedReason: String?
) {
    // Contact details are masked so they never show up in logs.
    override fun toString(): String {
        // Email and phone print *** when set and null when absent, so a log still shows whether
        // each was given; every other field prints unchanged.
        return "TransactionResultDto(totalAmount=$totalAmount, tips=$tips, approvalCode=$approvalCode, " +
            "originalTransactionId=$originalTransactionId, cardType=$cardType, actionCode=$actionCode, " +
            "currency=$currency, cardLastFour=$cardLastFour, email=${if (email == null) null else "***"}, " +
            "phoneNumber=${if (phoneNumber != null) "***" else null}, timestamp=$timestamp, " +
            "declinedReason=$declinedReason)"
    }
}
