/*
 * Wraps a single CongestionFeeData; @Keep stops shrinking from removing it.
 */
package com.quarera.core.domain.data

import androidx.annotation.Keep

@Keep
data class CongestionFeeResponse(val congestionFeeData: CongestionFeeData)
