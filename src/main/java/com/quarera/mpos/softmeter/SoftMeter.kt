/*
 * Declares the meter operations a caller uses: connecting by Bluetooth address and name, reading
 * rates, starting and ending a trip, setting extras, disconnecting.
 */
package com.quarera.mpos.softmeter

import androidx.annotation.Keep
import com.quarera.mpos.softmeter.domain.RateItem
import java.math.BigDecimal

@Keep
 interface SoftMeter {
  fun connect(bluetoothMac: String, bluetoothName: String)

  fun disconnect()

  fun getRates(): List<RateItem>

  fun startTrip(tripNumber: Int, rateId: Int, distance: Double)

  fun setExtras(extras: BigDecimal)

  @Throws(InterruptedException::class)
  fun endTrip()
}
