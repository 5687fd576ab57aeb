/*
 * Process-wide holder for the payment module's shared services. Each one is a lateinit property
 * that must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.solralio.curb.paymentlib

import android.content.Context
import app.payment.device.DevicePaymentService
import com.quarera.network.auth.AuthDataSource
import com.solralio.curb.config.ConfigMarker
import com.solralio.curb.payment.connection.ActivityLifecycleTracker
import com.solralio.curb.connector.listener.ConnectorListener
import com.solralio.curb.payment.state.PaymentStateHolder

object PaymentServices {

    fun setContext(context: Context) {
    }

    lateinit var appConfig: ConfigMarker
    /**
     * PaymentLibraryCallbackImpl reads this lazily when its first event arrives.
     */
    lateinit var paymentLiveData: PaymentStateHolder
    lateinit var lifecycleCallbacks: ActivityLifecycleTracker
    lateinit var paymentLibraryCallback: ConnectorListener
    lateinit var paymentDeviceStorage: PaymentDeviceStorage
    lateinit var paymentsController: PaymentsController
    lateinit var authDataSource: AuthDataSource
    lateinit var eReceiptController: EReceiptController

    /**
     * The card terminal's payment service, set by the E285 device when it connects.
     */
    lateinit var deviceService: DevicePaymentService
    /**
     * Read-only alias for deviceService. Reading it before deviceService is set throws the same
     * exception.
     */
    val paymentService: DevicePaymentService
        get() = deviceService
}
