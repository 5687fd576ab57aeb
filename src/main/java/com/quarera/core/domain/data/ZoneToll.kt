/*
 * A zone toll with a name, a mutable applied value, and peak and off-peak values that default to
 * zero.
 */
package com.quarera.core.domain.data

data class ZoneToll (
    val longName: String,
    var appliedValue: Double,
    val peakValue: Double = 0.toDouble(),
    val offPeakValue: Double = 0.toDouble()
)
