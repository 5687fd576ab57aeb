/*
 * Holds an extra charge's id and a decimal amount that can be changed after creation.
 */
package com.quarera.core.domain.data

import java.math.BigDecimal

data class ExtraCharge(val id: Long, var amount: BigDecimal) {

    override fun toString(): String {
        return "Extra(id=$id, amount=$amount)"
    }
}
