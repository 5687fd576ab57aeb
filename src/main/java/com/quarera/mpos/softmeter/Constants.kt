/*
 * Holds compile-time log tags, debug and meter-log switches, and a Bluetooth address and device
 * name.
 */
package com.quarera.mpos.softmeter

import androidx.annotation.Keep

@Keep
object Constants {
  const val TAG = "MPOS-TAXIMETR-DEVICE"
  const val TAG_RECEIVER = "MPOS-TAXIMETR-RECEIVER"

  const val DEBUG = true
  const val DEBUG_RECEIVER = false

  const val METER_LOGS = false

  const val bluetoothMac = "00:11:22:33:44:55"
  const val bluetoothName = "TX76-000000"
}
