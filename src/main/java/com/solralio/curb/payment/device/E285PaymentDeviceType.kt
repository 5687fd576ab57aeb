/*
 * Describes the E285 payment terminal: display names come from string resources, it is stored
 * under the code "e285", it creates an E285DeviceProvider, and its settings are assembled from the
 * efleet registry values. As initialized, it reports available and visible but not enabled, and it
 * supports connection testing.
 */
package com.solralio.curb.payment.device

import app.pos.e285.device.E285DeviceProvider
import app.pos.e285.device.E285Settings
import com.quarera.mpos.payment.api.device.DeviceProvider
import com.solralio.curb.CurbApp
import com.solralio.curb.driver.R
import com.solralio.curb.efleet.EfleetRegistry

class E285PaymentDeviceType : PaymentDeviceType<E285Settings>() {
    /**
     * isEnabled returns this value, which is false as initialized.
     */
    private var enabled = false
    private val visible = true
    private val available = true

    /**
     * The registry is read on first use rather than at construction, and the same settings object
     * is reused afterwards.
     */
    private val settingsLazy = lazy { EfleetRegistry.efleetSettings }
    /**
     * Resolved once at construction, which happens when allTypes loads, so CurbApp's context must
     * already be available then.
     */
    override val deviceName: String = CurbApp.getAppContext().getString(R.string.e285_device_name)
    override val deviceFullName: String = CurbApp.getAppContext().getString(R.string.e285_device_full_name)
    override val code: String = "e285"

    override fun createDeviceProvider(): DeviceProvider<E285Settings> = E285DeviceProvider()

    /**
     * Builds a new E285Settings on every call from the cached registry settings. It copies driver,
     * vehicle, demo-mode, credential and endpoint fields in the order the constructor expects.
     */
    override fun getSettings(): E285Settings {
        return E285Settings(
            deviceSettings.driverId,
            deviceSettings.driverName,
            deviceSettings.vehicleId,
            deviceSettings.isDemoMode,
            deviceSettings.apiKey,
            deviceSettings.apiToken,
            deviceSettings.efleetEndpoint,
        )
    }

    override val isAvailable: Boolean
        get() = available

    override val isEnabled: Boolean
        get() = enabled

    override val isVisible: Boolean
        get() = visible

    override val isConnectionTestSupported: Boolean = true

    private val deviceSettings
        get() = settingsLazy.value

}
