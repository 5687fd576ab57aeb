/*
 * Holds an airport's name, fee list, mutable fee amount and terminals.
 */
package com.quarera.core.domain.data

import java.math.BigDecimal

data class Airport (
        val name: String,
        val fees: List<Fee>,
        var feeAmount: BigDecimal,
        val terminals: List<Terminal>
)
