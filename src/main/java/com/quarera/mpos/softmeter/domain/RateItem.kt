/*
 * Rate entry with a label, a flat flag defaulting to false, and an id.
 */
package com.quarera.mpos.softmeter.domain

import androidx.annotation.Keep

@Keep
data class RateItem (
  val label: String,
  val flat: Boolean = false,
  val id: Int
) {
  override fun toString(): String {
    return "RateItem(label='$label', flat=$flat, id=$id)"
  }
}
