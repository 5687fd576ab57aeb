package com.quarera.mpos.payment.api.device

import android.content.Context
import com.quarera.mpos.payment.api.config.EnvironmentConfig
import com.quarera.network.auth.AuthDataSource

/**
 * Builds the device for the given params.
 */
interface DeviceProvider<T> {
    fun getDevice(context: Context, auth: AuthDataSource, config: EnvironmentConfig, params: T): Device
}
