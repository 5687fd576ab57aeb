package com.quarera.mpos.payment.api.domain.operation

/**
 * A request that moves money; the subclasses keep the amount.
 */
abstract class BasePaymentRequest(amount: Double, metaData: Map<String, Any>?) : Operation() {
    override val metadata: Map<String, Any>? = metaData
}
