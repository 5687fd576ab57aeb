/*
 * Models a refund request as an immutable data class that can only be created through its nested
 * Builder, because the constructor is private. The Builder takes every value up front and passes
 * them to build. Amount and metadata go up to BasePaymentRequest, and the class reports a refund
 * operation type.
 */
package com.quarera.mpos.payment.api.domain.operation

import java.util.Date

data class RefundRequest private constructor(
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
) : BasePaymentRequest(amount, metadata) {

    /**
     * Each read creates a new RefundOperationType rather than returning a stored one.
     */
    override val operationType: OperationType
        get() = RefundOperationType()

    /**
     * Only metadata is optional and defaults to null; every other value must be supplied.
     */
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
    ) {
        fun build(): RefundRequest {
            // Arguments are passed by position, so their order must match the constructor. Many
            // neighbouring parameters share a type (String, Int, Double), so a swapped pair would
            // still compile.
            return RefundRequest(
                amount,
                actionCode,
                transactionKey,
                stan,
                authCode,
                applicationId,
                status,
                operation,
                card,
                cardType,
                date,
                currency,
                voidable,
                refundableAmount,
                metadata
            )
        }
    }
}
