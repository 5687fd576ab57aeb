/*
 * Sealed base for the supported payment device kinds. It exposes display names, a storage code,
 * availability flags, and a factory for a library provider paired with settings of type T.
 * allTypes holds one instance of each kind, and the type converter looks them up by code.
 */
package com.solralio.curb.payment.device

import com.quarera.mpos.payment.api.device.DeviceProvider

sealed class PaymentDeviceType<out T> {
    abstract val deviceName: String
    abstract val deviceFullName: String
    abstract val code: String
    abstract val isAvailable: Boolean
    abstract val isEnabled: Boolean
    abstract val isVisible: Boolean
    open val isConnectionTestSupported: Boolean = false

    open fun supportsReceipts(): Boolean = false

    /**
     * UnsafeVariance lets the covariant T appear in the provider's type argument.
     */
    abstract fun createDeviceProvider(): DeviceProvider<@UnsafeVariance T>
    abstract fun getSettings(): T

    override fun toString(): String {
        return "PaymentDeviceType: [$code, $deviceName, $deviceFullName, $isAvailable]"
    }

    /**
     * Both instances are created when the companion first loads, and their constructors read
     * string resources at that point.
     */
    companion object {
        val allTypes: List<PaymentDeviceType<*>> = listOf(
            QrCodePaymentDeviceType(),
            E285PaymentDeviceType(),
        )
    }
}
