/*
 * Runs one assign or connect operation against the shared payments controller. The start methods
 * store a target and its callbacks, and the retry methods then either send the request or, if the
 * controller is not ready, fetch an equipment token and initialize it. Device states must be
 * passed into the matching handle method. There, INITIALIZED triggers the retry that sends the
 * request, and a final state clears the targets before the success callback runs.
 */
package com.solralio.curb.payment.connection

import app.CurbLogger
import app.core.AppServices
import app.trip.session.TripSession
import com.quarera.mpos.payment.api.connector.TokenScope
import com.quarera.mpos.payment.api.domain.operation.CustomRequest
import com.quarera.mpos.payment.api.domain.operation.TerminalOperationResponse
import com.quarera.network.ApiFailure
import com.quarera.network.ResultCallback
import com.solralio.curb.dto.EquipmentUserTokenResponse
import com.solralio.curb.payment.device.PaymentDeviceData
import com.solralio.curb.payment.device.PaymentDeviceType
import com.solralio.curb.payment.model.DeviceState2 as ConnectionState
import com.solralio.curb.payment.model.PaymentDeviceState
import com.solralio.curb.paymentlib.PaymentServices
import com.solralio.curb.paymentlib.PaymentsController
import com.solralio.curb.remote.request.DriverInfoRequest

/**
 * Helper class that provides an interface to the standard workflow of
 * assigning or connecting to a payment device.
 * Wait for connection status and dispose the client.
 */
open class PaymentDeviceShortConnectionHelper {
    private val deviceClient: PaymentsController by lazy { PaymentServices.paymentsController }
    private val apiClient: TripSession by lazy { AppServices.settings }

    private var connectedCallback: ((terminalId: String) -> Unit)? = null
    private var readyCallback: (() -> Unit)? = null

    private var assignedCallback: ((terminalId: String) -> Unit)? = null

    private var fetchTokensErrorCallback: ((ApiFailure) -> Unit)? = null
    private var errorCallback: ((state: PaymentDeviceState) -> Unit)? = null

    private var paymentDeviceType: PaymentDeviceType<*>? = null
    private var deviceData: PaymentDeviceData? = null

    private var initialized: Boolean = false

    /**
     * If the controller is already ready, it is disconnected instead of reinitialized. Otherwise
     * the token fetch is asynchronous, so the readiness check made right after this call still
     * sees the controller as it was before init.
     */
    private fun prepareClient() {
        if (deviceClient.isReadyToUse()) {
            // We have an acquired device, we need to release it first
            deviceClient.disconnect()
        } else {
            fetchEquipmentToken(object : ResultCallback<EquipmentUserTokenResponse> {
                override fun onSuccess(token: EquipmentUserTokenResponse?) {
                    CurbLogger.log("PaymentDeviceShortConnectionHelper. Success getting equipment token")
                    // Init runs only if an assign or connect target is still set when the token
                    // arrives. Because finishOperation clears both targets, a token that arrives
                    // after it is ignored.
                    if (paymentDeviceType != null || deviceData != null) {
                        // Recorded so that resetState knows this helper owes a terminate call.
                        initialized = true
                        // A null response or a missing token is passed on as an empty string.
                        deviceClient.init(token?.paymentSdkInitToken.orEmpty(), TokenScope.EQUIPMENT)
                    }
                }

                override fun onError(error: ApiFailure) {
                    CurbLogger.log("PaymentDeviceShortConnectionHelper. Error while getting equipment token: $error")
                    fetchTokensErrorCallback?.invoke(error)
                }
            })
        }
    }

    /**
     * Replaces the assign and error callbacks from any earlier call and tries right away. A
     * deviceData set by startConnect is left in place.
     */
    fun startAssign(
        paymentDeviceType: PaymentDeviceType<*>,
        onPaymentDeviceAssigned: (terminalId: String) -> Unit,
        onFetchingTokensError: (ApiFailure) -> Unit,
        onError: (state: PaymentDeviceState) -> Unit
    ) {
        this.paymentDeviceType = paymentDeviceType

        assignedCallback = onPaymentDeviceAssigned
        fetchTokensErrorCallback = onFetchingTokensError
        errorCallback = onError

        retryAssign()
    }

    /**
     * Mirrors startAssign for a known device. The ready callback fires later, on DEVICE_READY.
     */
    fun startConnect(
        paymentDeviceData: PaymentDeviceData,
        onPaymentDeviceConnected: (terminalId: String) -> Unit,
        onPaymentDeviceReady: () -> Unit,
        onFetchingTokensError: (ApiFailure) -> Unit,
        onError: (state: PaymentDeviceState) -> Unit
    ) {
        this.deviceData = paymentDeviceData

        connectedCallback = onPaymentDeviceConnected
        readyCallback = onPaymentDeviceReady
        fetchTokensErrorCallback = onFetchingTokensError
        errorCallback = onError

        retryConnect()
    }

    /**
     * Cancel is sent only while an assign target is pending. Clearing both targets stops later
     * INITIALIZED states and late tokens from sending new requests.
     */
    fun finishOperation() {
        CurbLogger.log("PaymentDeviceShortConnectionHelper. Finish operation")
        if (this.paymentDeviceType != null) {
            deviceClient.cancel()
        }
        this.paymentDeviceType = null
        this.deviceData = null

        deviceClient.disconnect()
    }

    fun handleAssignmentState(state: PaymentDeviceState) {
        CurbLogger.log("PaymentDeviceShortConnectionHelper. Handle payment device state for assignment $state")
        // INITIALIZED follows the init from prepareClient, so the retry now finds the client ready
        // and sends the assign request.
        if (state.connectionState == ConnectionState.INITIALIZED) {
            retryAssign()
        }
        if (state.connectionState == ConnectionState.RESULT) {
            val response = state.result as? TerminalOperationResponse
            val request = response?.request as? CustomRequest
            // Only the result of the "assign" custom request completes the flow; other results
            // pass through. Targets are cleared before the callback, so the callback can start a
            // new operation.
            if (request?.request == "assign") {
                finishOperation()
                assignedCallback?.invoke((state.result as TerminalOperationResponse).terminalId)
            }
        }

        // Errors leave the target set, so retryAssign can be called again without calling
        // startAssign.
        if (state.connectionState == ConnectionState.LOST_CONNECTION || state.connectionState == ConnectionState.ERROR) {
            errorCallback?.invoke(state)
        }
    }


    fun handleConnectionState(state: PaymentDeviceState) {
        CurbLogger.log("PaymentDeviceShortConnectionHelper. Handle payment device state for connection $state")
        if (state.connectionState == ConnectionState.INITIALIZED) {
            retryConnect()
        }

        if (state.connectionState == ConnectionState.CONNECTED) {
            // A CONNECTED state without a terminal id throws instead of calling back.
            val terminalId = state.terminalId ?: throw IllegalStateException("Terminal id wasn't provided")
            connectedCallback?.invoke(terminalId)
        }

        // DEVICE_READY is the final state of a connect, unlike CONNECTED, which keeps the flow
        // open.
        if (state.connectionState == ConnectionState.DEVICE_READY) {
            finishOperation()
            readyCallback?.invoke()
        }

        if (state.connectionState == ConnectionState.LOST_CONNECTION || state.connectionState == ConnectionState.ERROR) {
            errorCallback?.invoke(state)
        }
    }

    /**
     * Does everything finishOperation does, and also terminates the controller, but only if this
     * helper initialized it.
     */
    fun resetState() {
        CurbLogger.log("PaymentDeviceShortConnectionHelper. Reset state")
        finishOperation()
        if (initialized) {
            deviceClient.terminate()
        }
        initialized = false
    }

    fun retryAssign() {
        CurbLogger.log("PaymentDeviceShortConnectionHelper. Retry assign device $paymentDeviceType")
        paymentDeviceType?.let {
            prepareClient()
            // False while a token fetch is pending. In that case the request is sent later from
            // handleAssignmentState on INITIALIZED.
            if (deviceClient.isReadyToUse()) {
                deviceClient.customOperation(CustomRequest("assign", null), it)
            }
        }
    }

    fun retryConnect() {
        CurbLogger.log("PaymentDeviceShortConnectionHelper. Retry connect device $deviceData")
        deviceData?.let {
            prepareClient()

            if (deviceClient.isReadyToUse()) {
                // The type and terminal id both come from the stored device data.
                deviceClient.connect(it.paymentDeviceType, it.terminalId)
            }
        }
    }

    /**
     * Open so that subclasses can change how the token is obtained. A null account id is sent as
     * an empty string.
     */
    protected open fun fetchEquipmentToken(callback: ResultCallback<EquipmentUserTokenResponse>) {
        DriverInfoRequest(apiClient.accountId.orEmpty(), callback).execute()
    }
}
