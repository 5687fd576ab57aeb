/*
 * Receives meter events: state changes, termination, readiness with the available rates, and
 * errors without detail.
 */
package com.quarera.mpos.softmeter

import androidx.annotation.Keep
import com.quarera.mpos.softmeter.domain.MeterState
import com.quarera.mpos.softmeter.domain.RateItem

@Keep
interface SoftMeterCallback {
  fun onStateChanged(state: MeterState)
  fun onTerminated()
  fun onReady(rates: List<RateItem>)
  fun onError()
}
