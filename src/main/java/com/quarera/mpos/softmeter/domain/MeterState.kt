/*
 * Mutable snapshot of a meter status code, trip number and five money amounts, with value equality
 * over all seven fields. Amounts start as NaN, so an unset amount stays distinguishable from zero.
 */
package com.quarera.mpos.softmeter.domain

import androidx.annotation.Keep

@Keep
class MeterState(
  var state: Int = 4,
  var tripNumber: Int = 0,
  var fare: Double = java.lang.Double.NaN,
  var extras: Double = java.lang.Double.NaN,
  var tolls: Double = java.lang.Double.NaN,
  var taxes: Double = java.lang.Double.NaN,
  var total: Double = java.lang.Double.NaN
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as MeterState

    if (state != other.state) return false
    if (tripNumber != other.tripNumber) return false
    // Double.compareTo treats NaN as equal to NaN, so two states with unset amounts compare equal,
    // where plain == on the doubles would make them unequal.
    if (fare.compareTo(other.fare) != 0) return false
    if (extras.compareTo(other.extras) != 0) return false
    if (tolls.compareTo(other.tolls) != 0) return false
    if (taxes.compareTo(other.taxes) != 0) return false
    if (total.compareTo(other.total) != 0) return false

    return true
  }

  /**
   * Mixes the same seven fields as equals; since every field is var, changing one after storing
   * the object in a hash set or map key changes its hash.
   */
  override fun hashCode(): Int {
    var result = state
    result = 31 * result + tripNumber
    result = 31 * result + fare.hashCode()
    result = 31 * result + extras.hashCode()
    result = 31 * result + tolls.hashCode()
    result = 31 * result + taxes.hashCode()
    result = 31 * result + total.hashCode()
    return result
  }

  fun isHired() = state == 2

  fun isVacant() = state == 1
}
