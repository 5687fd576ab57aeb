package com.quarera.mpos.payment.api.connector

/**
 * Sent by ordinal: PAYMENT is "payment", EQUIPMENT is "device".
 */
enum class TokenScope {
    PAYMENT,
    EQUIPMENT
}
