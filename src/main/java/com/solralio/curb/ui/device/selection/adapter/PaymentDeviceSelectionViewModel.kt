/*
 * Backs a payment device selection screen by listing stored devices, marking the current slot, and
 * switching devices through a short-lived connection helper. Selecting a slot starts a connection
 * with callbacks: success saves the slot and rebuilds the list, while failures clear loading and
 * raise either an error flag or a one-shot event. The UI observes the state flows and the
 * SingleSlotChannel events. Device state updates reach the helper only through
 * onPaymentDeviceState, and retry and cancel act on the helper's pending connection.
 */
package com.solralio.curb.ui.device.selection.adapter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppServices
import com.quarera.mpos.payment.api.domain.ErrorType
import com.quarera.mpos.payment.api.domain.cause.DeviceConnectionError
import com.quarera.mpos.payment.api.domain.cause.OperationError
import com.quarera.network.ApiFailure
import com.solralio.curb.CurbApp
import com.solralio.curb.devices.PaymentDeviceSelection
import com.solralio.curb.driver.R
import com.solralio.curb.payment.device.PaymentDeviceData
import com.solralio.curb.payment.model.PaymentDeviceState
import com.solralio.curb.payment.connection.PaymentDeviceShortConnectionHelper
import com.solralio.curb.paymentlib.PaymentServices
import com.solralio.curb.utils.SingleSlotChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PaymentDeviceSelectionViewModel : ViewModel() {
    val devices = MutableStateFlow<List<PaymentDeviceSelection>>(emptyList())
    val connectionTestEvent = SingleSlotChannel<Int>()
    val toastMessage = SingleSlotChannel<String>()
    val addNewDeviceEvent = SingleSlotChannel<Unit>()
    val loading = MutableStateFlow(false)
    val showError = MutableStateFlow(false)
    val incorrectTerminalIdEvent = SingleSlotChannel<Unit>()
    val fetchTokensErrorEvent = SingleSlotChannel<Unit>()

    private val repository by lazy { PaymentServices.paymentDeviceStorage }

    private val apiManager by lazy { AppServices.metrics }

    private val connectionState by lazy { AppServices.settings }
    val paymentDeviceStore = PaymentServices.paymentLiveData
    private val paymentDeviceManager = PaymentDeviceShortConnectionHelper()

    private fun enableConnection() {
        apiManager.setAutoStart(true)
    }

    /**
     * A connection error disables auto start, and an operation error disables sound. Only a
     * connection error with INCORRECT_TERMINAL_ID sends an event; every other error sets
     * showError. Loading is cleared in every case.
     */
    private fun onPaymentDeviceError(paymentDeviceState: PaymentDeviceState) {
        if (paymentDeviceState.cause is DeviceConnectionError) {
            apiManager.setAutoStart(false)
        }
        if(paymentDeviceState.cause is OperationError){
            apiManager.setSound(false)
        }
        if (paymentDeviceState.cause is DeviceConnectionError && paymentDeviceState.cause.error == ErrorType.INCORRECT_TERMINAL_ID) {
            viewModelScope.launch { incorrectTerminalIdEvent.send(Unit) }
        } else {
            showError.value = true
        }
        loading.value = false
    }

    /**
     * Success path: the slot is saved first, then passed on so that the rebuilt list marks it as
     * selected.
     */
    private fun onPaymentDeviceUpdated(data: PaymentDeviceData) {
        apiManager.setSound(true)
        loading.value = false
        repository.saveSelectedPaymentDeviceId(data.slot)
        showDeviceInfo(data)
        updatePaymentDevices(data.slot)
    }

    private fun showDeviceInfo(data: PaymentDeviceData) {
        apiManager.setLanguage(data.paymentDeviceType.deviceName)
    }

    /**
     * Rebuilds the list on the IO dispatcher from every stored device. For example, with stored
     * slots 1 and 2 and currentSlot 2, only the entry for slot 2 gets selected = true.
     */
    private fun updatePaymentDevices(currentSlot: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            devices.value = repository.getAllDevices().map { device ->
                PaymentDeviceSelection(
                    name = device.paymentDeviceType.deviceName,
                    deviceId = device.slot,
                    selected = device.slot == currentSlot,
                    connectionTestSupported = device.paymentDeviceType.isConnectionTestSupported,
                )
            }
        }
    }

    fun onPaymentDeviceSelected(slot: Int) {
        // While connected and the trip is paid or cancelled, selection is refused with a toast and
        // no connection is attempted.
        if (connectionState.isConnected && (connectionState.isPaid || connectionState.isCancelled)) {
            viewModelScope.launch {
                toastMessage.send(CurbApp.getAppContext().getString(R.string.select_payment_device_end_trip_error))
            }
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Reselecting the already current slot does nothing, so loading is never shown for it.
            if (repository.getCurrentDevice().slot == slot) return@launch
            loading.value = true
            // A slot that is not in storage throws with "Unknown payment device".
            val paymentDevice = repository.getDevice(slot) ?: error("Unknown payment device")
            // The callbacks are passed in this order: enable connection, success, token fetch
            // failure, device error.
            paymentDeviceManager.startConnect(paymentDevice, { enableConnection() }, { onPaymentDeviceUpdated(paymentDevice) }, { onFetchingTokensError(it) }, { onPaymentDeviceError(it) })
        }
    }

    /**
     * Reads the current device on IO, then rebuilds the list so that its slot is the selected one.
     */
    fun start() {
        viewModelScope.launch(Dispatchers.IO) {
            val selectedPaymentDevice = repository.getCurrentDevice()
            updatePaymentDevices(selectedPaymentDevice.slot)
        }
    }

    fun stopDiscovery() {
        paymentDeviceManager.resetState()
    }

    fun onPaymentDeviceState(paymentDeviceState: PaymentDeviceState) {
        paymentDeviceManager.handleConnectionState(paymentDeviceState)
    }

    fun onAddNewPaymentDevice() {
        apiManager.endTrip()
        viewModelScope.launch { addNewDeviceEvent.send(Unit) }
    }

    /**
     * Hides both the error and the loading indicator before telling the helper to finish its
     * pending operation.
     */
    fun onCancel() {
        showError.value = false
        loading.value = false
        paymentDeviceManager.finishOperation()
    }

    /**
     * Hides the error and shows loading again, because the helper retries the connection it is
     * already holding.
     */
    fun onTryAgain() {
        showError.value = false
        loading.value = true
        paymentDeviceManager.retryConnect()
    }

    /**
     * A token fetch failure only clears loading and sends its own event; showError is left
     * unchanged.
     */
    private fun onFetchingTokensError(it: ApiFailure) {
        loading.value = false
        viewModelScope.launch { fetchTokensErrorEvent.send(Unit) }
    }

    fun onOpenConnectionTest(slot: Int) {
        viewModelScope.launch { connectionTestEvent.send(slot) }
    }
}
