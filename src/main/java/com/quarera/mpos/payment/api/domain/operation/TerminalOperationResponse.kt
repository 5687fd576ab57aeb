/*
 * Holds the result of a terminal operation together with the request that produced it, and turns
 * that result into a transaction DTO. The operation type, operation number, metadata and, for
 * refunds, the refunded transaction key are read from the wrapped request. All other values come
 * from this object's own mutable properties, which have defaults so callers can fill them in after
 * construction.
 */
package com.quarera.mpos.payment.api.domain.operation

import androidx.annotation.Keep
import com.quarera.mpos.payment.api.GsonHolder
import com.quarera.mpos.payment.api.OperationStatus
import com.quarera.mpos.payment.api.domain.Metadata
import com.quarera.mpos.payment.api.domain.dto.TransactionRequestDto
import java.util.Date

/**
 * The default timestamp is taken when the object is constructed, not when the operation finishes,
 * unless a caller overwrites it.
 */
@Keep
data class TerminalOperationResponse(
    val request: Operation,
    override val operationStatus: OperationStatus,
    override var userId: String = "",
    override var merchantIdentifier: String = "",
    override var terminalId: String = "",
    override var terminalNickname: String = "SampleTerminal",
    override var paymentProcessor: String = "Paynetics",
    override var gateway: String = "PHOS",
    override var cardPan: String = "",
    override var cardType: String = "",
    override var authCode: String = "",
    override var metadata: MutableList<Metadata> = mutableListOf(),
    override var transactionKey: String = "",
    override var stan: String = "",
    override var currency: String = "",
    override var tips: Double = 0.0,
    override var totalAmount: Double = 0.0,
    override var timestamp: Long = Date().time,
    override var actionCode: String = "000",
    override var declinedReason: String = ""
) : OperationResult {

    /**
     * The operation type is delegated to the request, so it always matches the request's type.
     */
    override fun getOperationType(): OperationType = this.request.operationType

    fun toTransactionRequestDto(): TransactionRequestDto {
        // Each call builds a fresh requestId from userId, terminalId and the current milliseconds,
        // for example "u1:t9:<millis>", so two calls on one object give different ids. Both
        // targetId and terminalId receive terminalId, and checkNumber is always 0.
        return TransactionRequestDto(
            userId = userId,
            targetId = terminalId,
            terminalId = terminalId,
            merchantIdentifier = merchantIdentifier,
            requestId = "$userId:$terminalId:${System.currentTimeMillis()}",
            gateway = gateway,
            processor = paymentProcessor,
            type = getOperationType().value,
            currency = currency,
            transactionKey = transactionKey,
            amount = totalAmount,
            authCode = authCode,
            dateTime = GsonHolder.getFormattedDateAndTime(timestamp),
            checkNumber = 0,
            transactionNumber = this.request.operationNumber,
            maskedPan = cardPan,
            // A blank card type is reported as "Visa"; otherwise the original value is sent untrimmed.
            cardType = if (cardType.trim().isEmpty()) "Visa" else cardType,
            refundTxId = if (request is RefundRequest) request.transactionKey else "",
            stan = stan,
            actionCode = actionCode,
            reason = declinedReason,
            metadata = request.metadata,
        )
    }
}
