package com.quarera.mpos.payment.api.domain.dto

/**
 * Body of the transaction report.
 */
data class TransactionRequestDto(
    val userId: String,
    val targetId: String,
    val terminalId: String,
    val merchantIdentifier: String,
    val requestId: String,
    val gateway: String,
    val processor: String,
    val type: String,
    val currency: String,
    val transactionKey: String,
    val amount: Double,
    val authCode: String,
    val dateTime: String,
    val checkNumber: Int,
    val transactionNumber: Int,
    val maskedPan: String,
    val cardType: String,
    val refundTxId: String,
    val stan: String,
    val actionCode: String,
    val reason: String,
    val metadata: Map<String, Any>?,
)
