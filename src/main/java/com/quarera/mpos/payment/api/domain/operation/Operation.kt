package com.quarera.mpos.payment.api.domain.operation

import com.quarera.mpos.payment.api.CurbPay

/**
 * A request handed to a device.
 */
abstract class Operation {
    abstract val operationType: OperationType
    abstract val metadata: Map<String, Any>?

    /**
     * Taken from the transaction counter on first read and kept from then on.
     */
    val operationNumber: Int by lazy { CurbPay.getTransactionsCount() }
}
