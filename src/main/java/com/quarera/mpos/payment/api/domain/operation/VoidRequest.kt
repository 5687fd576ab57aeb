/*
 * Holds the values of a void operation: transaction identifiers, card details, amounts and
 * optional metadata. The constructor is private, so instances come only from the nested Builder.
 * Its build() copies the values into a new VoidRequest, which also hands amount and metadata to
 * BasePaymentRequest.
 */
package com.quarera.mpos.payment.api.domain.operation

import java.util.Date

/**
 * metadata overrides the base property and is also passed up as metaData, so both views hold the
 * same map.
 */
data class VoidRequest private constructor(
    val amount: Double,
    val actionCode: Int,
    val transactionKey: String,
    val stan: String,
    val authCode: String,
    val applicationId: String,
    val status: Int,
    val operation: String,
    val card: String,
    val cardType: String,
    val date: Date,
    val currency: String,
    val voidable: Boolean,
    val refundableAmount: Double,
    override val metadata: Map<String, Any>?
) : BasePaymentRequest(amount = amount,
    metaData = metadata) {
    /**
     * The getter creates a new VoidOperationType on every read rather than storing one.
     */
    override val operationType: OperationType
        get() = VoidOperationType()


    class Builder(
        val amount: Double,
        val actionCode: Int,
        val transactionKey: String,
        val stan: String,
        val authCode: String,
        val applicationId: String,
        val status: Int,
        val operation: String,
        val card: String,
        val cardType: String,
        val date: Date,
        val currency: String,
        val voidable: Boolean,
        val refundableAmount: Double,
        val metadata: Map<String, Any>? = null
    )  {
        // No values are checked here; each call returns a new instance, and data-class equality
        // makes repeated builds equal.
        fun build() = VoidRequest(
            amount = amount,
            actionCode = actionCode,
            transactionKey = transactionKey,
            stan = stan,
            authCode = authCode,
            applicationId = applicationId,
            status = status,
            operation = operation,
            card = card,
            cardType = cardType,
            date = date,
            currency = currency,
            voidable = voidable,
            refundableAmount = refundableAmount,
            metadata = metadata
        )
    }
}
