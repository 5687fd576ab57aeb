/*
 * Drives a screen where the user picks a payment device type. It exposes state flows for the
 * offered types, a busy flag and a failure flag, plus single-slot channels for a token-fetch error
 * and the chosen device's name. Selecting a type hands assignment to the connection helper with
 * three callbacks. On success it turns on auto-start and sound, stores the device, then emits its
 * name. On failure it clears the busy flag and either raises the failure flag or signals the token
 * error. Retry and cancel reset the flags before delegating back to the helper.
 */
package com.solralio.curb.ui.device.selection.add

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarera.mpos.payment.api.domain.cause.DeviceConnectionError
import com.quarera.mpos.payment.api.domain.cause.OperationError
import com.quarera.network.ApiFailure
import com.solralio.curb.payment.connection.PaymentDeviceShortConnectionHelper
import com.solralio.curb.payment.device.PaymentDeviceData
import com.solralio.curb.payment.device.PaymentDeviceType
import com.solralio.curb.payment.model.PaymentDeviceState
import com.solralio.curb.payment.state.PaymentStateHolder
import com.solralio.curb.paymentlib.PaymentServices
import com.solralio.curb.utils.SingleSlotChannel
import app.CurbLogger
import app.core.AppServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PaymentMethodSelectionViewModel : ViewModel() {

    val deviceTypes = MutableStateFlow(emptyList<PaymentDeviceType<*>>())
    val processing = MutableStateFlow(false)
    val failed = MutableStateFlow(false)
    val fetchTokensError = SingleSlotChannel<Unit>()
    val selectedDeviceId = SingleSlotChannel<String>()

    private val paymentDeviceStorage by lazy { PaymentServices.paymentDeviceStorage }
    private val terminalControl by lazy { AppServices.metrics }

    val paymentState: PaymentStateHolder = PaymentServices.paymentLiveData

    private val connectionHelper = PaymentDeviceShortConnectionHelper()

    // Commands
    fun reset() = connectionHelper.resetState()
    fun handlePaymentDeviceState(paymentDeviceState: PaymentDeviceState) =
        connectionHelper.handleAssignmentState(paymentDeviceState)

    fun cancel() {
        // Clears both flags so the screen leaves its busy and error states before the helper
        // finishes.
        failed.value = false
        processing.value = false
        connectionHelper.finishOperation()
    }

    fun retry() {
        failed.value = false
        // Processing goes back to true because retryAssign restarts the assignment, and one of the
        // startAssign callbacks clears the flag again.
        processing.value = true
        connectionHelper.retryAssign()
    }

    fun selectPaymentDevice(paymentDeviceType: PaymentDeviceType<*>) {
        CurbLogger.log("Selected payment device type $paymentDeviceType")
        // Processing stays true until one of the three callbacks below sets it to false.
        processing.value = true

        connectionHelper.startAssign(
            paymentDeviceType = paymentDeviceType,
            onPaymentDeviceAssigned = { id -> onPaymentDeviceAssigned(id, paymentDeviceType) },
            onFetchingTokensError = { failure -> onFetchingTokensError(failure) },
            onError = { state -> onPaymentDeviceError(state) }
        )
    }

    fun loadDeviceTypes() {
        // Every known type is offered except the one whose code is "qrcode".
        deviceTypes.value = PaymentDeviceType.allTypes.filter { it.code != "qrcode" }
    }

    // Private / helper fns

    private fun onPaymentDeviceAssigned(
        deviceId: String,
        paymentDeviceType: PaymentDeviceType<*>
    ) {
        terminalControl.setAutoStart(true)
        terminalControl.setSound(true)
        processing.value = false
        // The device is saved before its name is sent, so a receiver acting on the name sees it
        // already stored. The name sent is deviceType.deviceName, not the assigned id.
        viewModelScope.launch(Dispatchers.IO) {
            ensurePaymentDeviceSaved(
                terminalId = deviceId,
                paymentDeviceType = paymentDeviceType
            )
            selectedDeviceId.send(paymentDeviceType.deviceName)
        }
    }

    private fun onPaymentDeviceError(state: PaymentDeviceState) {
        // The two checks are independent, so auto-start and sound are each switched off only for
        // their own kind of cause.
        if (state.cause is DeviceConnectionError) {
            terminalControl.setAutoStart(false)
        }
        if (state.cause is OperationError) {
            terminalControl.setSound(false)
        }
        processing.value = false
        failed.value = true
    }

    private fun onFetchingTokensError(failure: ApiFailure) {
        processing.value = false
        viewModelScope.launch { fetchTokensError.send(Unit) }
    }

    private suspend fun ensurePaymentDeviceSaved(
        terminalId: String,
        paymentDeviceType: PaymentDeviceType<*>,
    ) {
        val device = PaymentDeviceData(terminalId, paymentDeviceType)
        // A new entry is saved only when no stored device equals it by ==. Assigning the same id
        // and type twice therefore leaves a single record.
        if (paymentDeviceStorage.getAllDevices().none { it == device })
            paymentDeviceStorage.saveDevice(device)
    }
}
