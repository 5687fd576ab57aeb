/*
 * Describes QR code payment: the same resource string is used for the short and full names, it is
 * stored under the code "qrcode", and it supports receipts. Its settings combine the efleet API
 * key with a backend URL taken from resources. As initialized, it reports enabled but neither
 * available nor visible.
 */
package com.solralio.curb.payment.device

import com.quarera.mpos.payment.api.device.DeviceProvider
import com.quarera.mpos.qrcode.QrCodeDeviceProvider
import com.quarera.mpos.qrcode.Settings
import com.solralio.curb.CurbApp
import com.solralio.curb.config.BackendUrl
import com.solralio.curb.driver.R
import com.solralio.curb.efleet.EfleetRegistry

class QrCodePaymentDeviceType : PaymentDeviceType<Settings>() {
    /**
     * isAvailable returns this value, which is false as initialized.
     */
    private var available = false
    private val settingsLazy = lazy { EfleetRegistry.efleetSettings }
    override val deviceName: String = CurbApp.getAppContext().getString(R.string.qr_code_device_name)
    override val deviceFullName: String = CurbApp.getAppContext().getString(R.string.qr_code_device_name)
    override val code: String = "qrcode"
    private val enabled = true
    /**
     * isVisible returns this value, which is false as initialized.
     */
    private var visible = false

    override val isAvailable: Boolean
        get() = available

    override val isEnabled: Boolean
        get() = enabled

    override val isVisible: Boolean
        get() = visible

    override fun supportsReceipts(): Boolean = true

    override fun createDeviceProvider(): DeviceProvider<Settings> {
        return QrCodeDeviceProvider()
    }

    /**
     * Creates new Settings on every call. The API key comes from the cached registry settings, and
     * the URL string is read from resources and wrapped by BackendUrl.of.
     */
    override fun getSettings(): Settings {
        return Settings(deviceSettings.apiKey, BackendUrl.of(CurbApp.getAppContext().getString(R.string.payment_library_qr_code_url)))
    }

    private val deviceSettings
        get() = settingsLazy.value

}
