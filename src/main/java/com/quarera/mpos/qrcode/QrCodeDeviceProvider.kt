/*
 * Builds a QR code payment device from the context, auth source and Settings the provider is
 * given. The environment config it receives is not passed on to the device.
 */
package com.quarera.mpos.qrcode

import android.content.Context
import com.quarera.mpos.payment.api.config.EnvironmentConfig
import com.quarera.mpos.payment.api.device.Device
import com.quarera.mpos.payment.api.device.DeviceProvider
import com.quarera.network.auth.AuthDataSource

class QrCodeDeviceProvider : DeviceProvider<Settings> {

    override fun getDevice(context: Context, auth: AuthDataSource, config: EnvironmentConfig, params: Settings): Device =
        QrCodeDevice(context, auth, params)
}
