/*
 * Fee amount with congestion and market polygons, kept by @Keep during shrinking.
 */
package com.quarera.core.domain.data

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class CongestionFeeData(
        val feeAmount: BigDecimal,
        val congestionPolygon: List<LocationPoint>,
        val marketPolygon: List<LocationPoint>
)
