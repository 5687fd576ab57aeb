/*
 * Backs a screen that shows one stored payment device, connects to it through a short-lived
 * connection helper, and can delete it. start looks the device up by id on an IO coroutine, and
 * connect does nothing until that lookup has set paymentDevice. The helper reports back through
 * callbacks that update loading, the connected flag, status text and colour, and whether the
 * action is enabled. Device errors either trigger a terminal-retry event or show the error state.
 * Token failures trigger a token-retry event. Removal passes through a confirmation-dialog flag
 * before the storage is changed.
 */
package com.solralio.curb.ui.device.connection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarera.mpos.payment.api.domain.ErrorType
import com.quarera.mpos.payment.api.domain.cause.DeviceConnectionError
import com.quarera.network.ApiFailure
import com.solralio.curb.CurbApp
import com.solralio.curb.driver.R
import com.solralio.curb.payment.connection.PaymentDeviceShortConnectionHelper
import com.solralio.curb.payment.device.PaymentDeviceData
import com.solralio.curb.payment.model.PaymentDeviceState
import com.solralio.curb.payment.state.PaymentStateHolder
import com.solralio.curb.paymentlib.PaymentServices
import com.solralio.curb.utils.SingleSlotChannel
import app.core.AppServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PaymentDeviceConnectionViewModel : ViewModel() {

    /**
     * The storage is not resolved until one of the removal or lookup paths first reads
     * deviceService.
     */
    private val deviceServiceLazy = lazy { PaymentServices.paymentDeviceStorage }
    private val deviceService get() = deviceServiceLazy.value

    private val repositoryLazy = lazy { AppServices.metrics }
    private val repository get() = repositoryLazy.value

    val deviceState: PaymentStateHolder = PaymentServices.paymentLiveData

    /**
     * Written by start on an IO coroutine; connect and onRemoveApproved silently skip while it is
     * still null.
     */
    private var paymentDevice: PaymentDeviceData? = null

    val serialNumber = MutableStateFlow("")
    val modelLabel = MutableStateFlow("")
    val statusText = MutableStateFlow("")
    val statusColor = MutableStateFlow<Int?>(null)
    val actionEnabled = MutableStateFlow(true)
    val loading = MutableStateFlow(false)
    val errorVisible = MutableStateFlow(false)
    val terminalRetryEvent = SingleSlotChannel<Unit>()
    val removeDialogVisible = MutableStateFlow(false)
    val removedEvent = SingleSlotChannel<Unit>()
    val tokenRetryEvent = SingleSlotChannel<Unit>()

    /**
     * Becomes true only in onConnected and false only for an incorrect terminal id; actionEnabled
     * always mirrors its negation.
     */
    private var connected = false

    private val deviceManager =
        PaymentDeviceShortConnectionHelper()

    private fun onConnected() {
        loading.value = false
        connected = true
        updateStatus()
        updateActionEnabled()
    }

    private fun onPaymentDeviceError(paymentDeviceState: PaymentDeviceState) {
        // Only INCORRECT_TERMINAL_ID clears connected and asks the UI to retry; any other cause
        // keeps connected as it was and shows the error view instead.
        if ((paymentDeviceState.cause as? DeviceConnectionError)?.error == ErrorType.INCORRECT_TERMINAL_ID) {
            connected = false
            // send is launched in viewModelScope because it is a suspending call and this callback
            // is not.
            viewModelScope.launch { terminalRetryEvent.send(Unit) }
        } else {
            errorVisible.value = true
        }
        loading.value = false
        updateStatus()
        updateActionEnabled()
    }

    private fun updateActionEnabled() {
        actionEnabled.value = !connected
    }

    /**
     * For example, when connected is true this yields the connected string with dark_seafoam_two,
     * otherwise the not-connected string with pale_red.
     */
    private fun updateStatus() {
        val textRes =
            if (connected) R.string.payment_device_connection_status_connected else R.string.payment_device_connection_status_not_connected
        statusText.value =  CurbApp.getAppContext().getString(textRes)
        val colorRes = if (connected) R.color.dark_seafoam_two else R.color.pale_red
        statusColor.value = colorRes
    }

    private fun onFetchingTokensError(failure: ApiFailure) {
        loading.value = false
        viewModelScope.launch { tokenRetryEvent.send(Unit) }
    }

    fun connect() {
        paymentDevice?.let {
            repository.beepTone()
            loading.value = true
            // The lambdas here are, by position, an empty handler, the success handler, the
            // token-failure handler and the device-error handler.
            deviceManager.startConnect(it, { }, { onConnected() }, {
                onFetchingTokensError(
                    it
                )
            }, { onPaymentDeviceError(it) })
        }
    }

    fun showRemoveConfirmation() {
        removeDialogVisible.value = true
    }

    fun onRemoveApproved() {
        removeDialogVisible.value = false
        paymentDevice?.let {
            viewModelScope.launch(Dispatchers.IO) {
                deviceService.removeDevice(it.slot)
                // Runs only after this device's slot is released, so the device the storage falls
                // back to becomes the selected one.
                deviceService.saveSelectedPaymentDeviceId(deviceService.getCurrentDevice().slot)
                removedEvent.send(Unit)
            }
        }
    }

    fun hideRemoveConfirmation() {
        removeDialogVisible.value = false
    }

    fun start(deviceId: Int) {
        if (deviceId != -1) {
            viewModelScope.launch(Dispatchers.IO) {
                // A missing device throws inside the coroutine rather than leaving paymentDevice
                // null.
                paymentDevice = deviceService.getDevice(deviceId) ?: error("Unknwon payment device")
                paymentDevice?.let { device ->
                    serialNumber.value = device.paymentDeviceType.deviceName

                    modelLabel.value = CurbApp.getAppContext()
                        .getString(R.string.payment_device_connection_model, device.terminalId ?: "")
                }
            }
            // These run synchronously, so the not-connected status shows before the launched
            // lookup has finished.
            statusText.value = CurbApp.getAppContext().getString(R.string.payment_device_connection_status_not_connected)
            statusColor.value = R.color.pale_red
            actionEnabled.value = true
        } else {
            // -1 is the value that means no device id was supplied.
            throw IllegalArgumentException("Payment device id wasn't provided")
        }
    }

    fun release() {
        deviceManager.resetState()
    }

    fun resetConnection() {
        errorVisible.value = false
        loading.value = false
        // Hides the error and stops the spinner before the helper ends its current operation.
        deviceManager.finishOperation()
    }

    fun retryConnection() {
        errorVisible.value = false
        // The spinner is shown again because the helper's callbacks clear loading once the retried
        // attempt succeeds or fails.
        loading.value = true
        deviceManager.retryConnect()
    }

    fun updateDeviceState(paymentDeviceState: PaymentDeviceState) {
        // State updates from outside are passed straight to the helper; this method does not read
        // them itself.
        deviceManager.handleConnectionState(paymentDeviceState)
    }
}
