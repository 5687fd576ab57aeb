/*
 * Immutable fee amount tagged with vehicle-type and trip-type strings, all three shown by
 * toString.
 */
package com.quarera.core.domain.data

import java.math.BigDecimal

data class Fee(val amount: BigDecimal, val vehicleType: String, val tripType: String) {
    override fun toString(): String {
        return "Fee(amount=$amount, vehicleType=$vehicleType, tripType=$tripType)"
    }
}
