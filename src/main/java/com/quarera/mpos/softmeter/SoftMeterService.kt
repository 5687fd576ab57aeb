/*
 * Builds a SoftMeterConnector and exposes it only through the SoftMeter interface as the meter
 * property.
 */
package com.quarera.mpos.softmeter

import android.content.Context
import androidx.annotation.Keep
import app.quanetro.softmeter.SoftMeterConnector

@Keep
class SoftMeterService(context: Context, meterCallback: SoftMeterCallback) {
    val meter : SoftMeter = SoftMeterConnector(context, meterCallback)
}
