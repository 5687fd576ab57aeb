/*
 * Read-only record of an ended operation: its status and user, merchant and terminal identifiers,
 * plus card and authorization details. It also holds amounts, timestamp, decline details and
 * metadata. getOperationType returns the operation kind.
 */
package com.quarera.mpos.payment.api.domain.operation

import com.quarera.mpos.payment.api.OperationStatus
import com.quarera.mpos.payment.api.domain.Metadata

/**
 * What a device reports once an operation has ended.
 */
interface OperationResult {
    val operationStatus: OperationStatus
    val userId: String
    val merchantIdentifier: String
    val terminalId: String
    val terminalNickname: String
    val paymentProcessor: String
    val gateway: String
    val cardPan: String
    val cardType: String
    val authCode: String
    /**
     * The only member exposed as a mutable list, so holders of the result can change it.
     */
    val metadata: MutableList<Metadata>
    val transactionKey: String
    val stan: String
    val currency: String
    val tips: Double
    /**
     * Kept alongside tips rather than derived from other fields.
     */
    val totalAmount: Double
    val timestamp: Long
    val actionCode: String
    val declinedReason: String

    fun getOperationType(): OperationType
}
