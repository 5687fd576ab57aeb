package com.quarera.mpos.payment.api.domain.operation

/**
 * A named request a device handles itself, e.g. "assign".
 */
data class CustomRequest(val request: String, override val metadata: Map<String, Any>?) : Operation() {
    override val operationType: OperationType
        get() = CustomOperationType()
}
