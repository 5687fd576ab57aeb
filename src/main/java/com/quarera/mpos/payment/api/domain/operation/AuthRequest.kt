/*
 * Only Builder.build can create one, since the constructor is private. The base class receives
 * amount and metadata.
 */
package com.quarera.mpos.payment.api.domain.operation

/**
 * Payment of [amount] plus [tips]. Instances come from Builder.build.
 */
class AuthRequest private constructor(
    val amount: Double,
    val tips: Double,
    val description: String,
    metadata: Map<String, Any>?
) : BasePaymentRequest(amount, metadata) {

    /**
     * Each read makes a new AuthOperationType, so compare it by type with 'is', not by identity.
     */
    override val operationType: OperationType
        get() = AuthOperationType()

    /**
     * For example, amount 10.0 plus tips 2.5 gives 12.5.
     */
    val totalAmount: Double
        get() = amount + tips

    override fun toString(): String =
        "AuthRequest(amount=$amount, tips=$tips, description=$description, metadata=$metadata)"

    class Builder(
        val amount: Double,
        val tips: Double,
        val description: String,
        val metadata: Map<String, Any>? = null
    ) {
        fun build() = AuthRequest(amount, tips, description, metadata)
    }
}
