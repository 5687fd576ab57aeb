/*
 * Wraps the payment library's connector behind PaymentsController, so the app's payment calls are
 * forwarded to one shared connector instance. attachContext must run first: it sets up the library
 * and creates the connector, and until then every operation is skipped through a null-safe call.
 * The adapter also tracks which payment device type was last given to the connector. connect
 * compares device types by code to decide whether the device must be swapped, while init and
 * terminate forget the selection.
 */
package com.solralio.curb.payment.connection

import android.content.Context
import app.BuildType
import com.quarera.mpos.payment.api.CurbPay
import com.quarera.mpos.payment.api.Environment
import com.quarera.mpos.payment.api.config.EnvironmentConfig
import com.quarera.mpos.payment.api.connector.CurbPayConnector
import com.quarera.mpos.payment.api.connector.CurbPayConnectorListener
import com.quarera.mpos.payment.api.connector.TokenScope
import com.quarera.mpos.payment.api.domain.operation.AuthRequest
import com.quarera.mpos.payment.api.domain.operation.CustomRequest
import com.quarera.mpos.payment.api.domain.operation.VoidRequest
import com.solralio.curb.BuildSettings
import com.solralio.curb.CurbApp
import com.solralio.curb.config.BackendUrl
import com.solralio.curb.driver.R
import com.solralio.curb.efleet.EfleetRegistry
import com.solralio.curb.efleet.EfleetSettings
import com.solralio.curb.paymentlib.PaymentServices
import com.solralio.curb.paymentlib.PaymentsController
import com.solralio.curb.payment.device.PaymentDeviceType

open class CurbPayAdapter : PaymentsController {

    /**
     * Read lazily, so the registry's settings are first taken when attachContext builds the
     * environment config.
     */
    private val config: EfleetSettings by lazy {
        EfleetRegistry.efleetSettings
    }

    private val listener: CurbPayConnectorListener by lazy {
        PaymentServices.paymentLibraryCallback
    }

    /**
     * Stays null until attachContext; while null, every call below does nothing and isReadyToUse
     * reports false.
     */
    private var connector: CurbPayConnector? = null
    /**
     * Last device type passed to the connector; connect compares against its code to avoid
     * resetting an unchanged device.
     */
    private var selectedDeviceType: PaymentDeviceType<*>? = null

    override fun init(token: String, tokenScope: TokenScope) {
        // Clearing the selection forces the next connect to call setDevice again after
        // re-initialisation.
        selectedDeviceType = null
        connector?.init(token, tokenScope)
    }

    override fun isReadyToUse(): Boolean {
        return connector?.isReadyToUse() ?: false
    }

    /**
     * The environment is always PROD; only debuggable depends on the build type, and both backend
     * URLs come from string resources.
     */
    private fun buildEnvironmentConfig(): EnvironmentConfig =
        EnvironmentConfig(
            environment = Environment.PROD,
            efleetApiKey = config.apiKey,
            efleetApiToken = config.apiToken,
            transactionBackendUrl = BackendUrl.of(CurbApp.getAppContext().getString(R.string.payment_library_transactions_url)),
            initializationBackendUrl = BackendUrl.of(CurbApp.getAppContext().getString(R.string.payment_library_initialization_url)),
            debuggable = BuildSettings.buildType == BuildType.DEBUG,
        )

    override fun terminate() {
        selectedDeviceType = null
        connector?.terminate()
    }

    private fun <T> setDeviceType(type: PaymentDeviceType<T>) {
        selectedDeviceType = type
        connector?.setDevice(type.createDeviceProvider(), type.getSettings())
    }

    override fun connect(paymentDeviceType: PaymentDeviceType<*>, paymentDeviceConfig: String?) {
        // Example: with nothing selected, the type is set; with the same code already selected,
        // the device is kept and only connect runs; with another code, the old device is
        // disconnected before the new one is set.
        when(selectedDeviceType?.code) {
            null -> setDeviceType(paymentDeviceType)
            paymentDeviceType.code -> {}
            else -> {
                disconnect()
                setDeviceType(paymentDeviceType)
            }
        }
        connector?.connect(paymentDeviceConfig)
    }

    override fun authorize(request: AuthRequest) {
        connector?.authPayment(request)
    }

    override fun getDevice(): PaymentDeviceType<*>? {
        return selectedDeviceType
    }

    override fun attachContext(applicationContext: Context) {
        // Setup runs on every call, but the connector is created and given the listener only once,
        // so the listener is not added twice.
        CurbPay.setup(applicationContext, buildEnvironmentConfig())
        if (connector == null) {
            connector = createConnector()?.apply {
                addListener(listener)
            }
        }
    }

    override fun disconnect() {
        // The connector fails a disconnect with no device set and drops the calls queued after it,
        // so only a connected device is released.
        connector?.takeIf { it.isConnected() }?.disconnect()
    }

    /**
     * Open so a subclass can supply its own connector instead of the library's.
     */
    protected open fun createConnector() = CurbPay.getConnector()

    override fun cancel() {
        connector?.cancelPayment()
    }

    override fun voidTransaction(request: VoidRequest) {
        connector?.voidPayment(request)
    }

    override fun customOperation(
        request: CustomRequest,
        paymentDeviceType: PaymentDeviceType<*>?
    ) {
        // A given type becomes the selected device before the operation runs; with null, the
        // current selection is kept.
        paymentDeviceType?.let { setDeviceType(it) }
        connector?.executeCustomOperation(request)
    }
}
