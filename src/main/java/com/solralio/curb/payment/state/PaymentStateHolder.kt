/*
 * Publishes the payment device's current phase as LiveData. Each setter replaces the whole value
 * with a new PaymentDeviceState built for one DeviceState2 phase. Only the fields that belong to
 * that phase are passed, so the other fields take PaymentDeviceState's defaults rather than
 * earlier values. The holder starts in IDLE.
 */
package com.solralio.curb.payment.state

import com.quarera.mpos.payment.api.domain.cause.Cause
import com.quarera.mpos.payment.api.domain.operation.OperationResult
import com.solralio.curb.payment.model.DeviceState2
import com.solralio.curb.payment.model.PaymentDeviceState
import com.solralio.curb.utils.MainThreadLiveData

class PaymentStateHolder : MainThreadLiveData<PaymentDeviceState>() {

    /**
     * Gives the holder an IDLE value before any setter is called.
     */
    init {
        setValueSafely(PaymentDeviceState(DeviceState2.IDLE))
    }

    /**
     * Passes cause and result explicitly as null instead of relying on the constructor's defaults.
     */
    fun setIdle() {
        setValueSafely(PaymentDeviceState(DeviceState2.IDLE, cause = null, result = null))
    }

    fun setCancelled() {
        setValueSafely(PaymentDeviceState(DeviceState2.CANCELLED))
    }

    /**
     * The terminal id is carried only in this state, and the next setter call replaces it.
     */
    fun setConnected(terminalId: String) {
        setValueSafely(PaymentDeviceState(DeviceState2.CONNECTED, terminalId = terminalId))
    }

    fun setConnecting() {
        setValueSafely(PaymentDeviceState(DeviceState2.CONNECTING))
    }

    fun setLostConnection() {
        setValueSafely(PaymentDeviceState(DeviceState2.LOST_CONNECTION))
    }

    /**
     * The message exists only in the DEVICE_MESSAGE state.
     */
    fun setDeviceMessage(message: String) {
        setValueSafely(PaymentDeviceState(DeviceState2.DEVICE_MESSAGE, message = message))
    }

    fun setDeviceReady() {
        setValueSafely(PaymentDeviceState(DeviceState2.DEVICE_READY))
    }

    fun setDisconnected() {
        setValueSafely(PaymentDeviceState(DeviceState2.DISCONNECTED))
    }

    /**
     * The cause stays visible only until another setter replaces the value.
     */
    fun setError(cause: Cause) {
        setValueSafely(PaymentDeviceState(DeviceState2.ERROR, cause = cause))
    }

    fun setInitialized() {
        setValueSafely(PaymentDeviceState(DeviceState2.INITIALIZED))
    }

    /**
     * The operation result is attached only to the RESULT state.
     */
    fun setResult(result: OperationResult) {
        setValueSafely(PaymentDeviceState(DeviceState2.RESULT, result = result))
    }

    fun setTerminated() {
        setValueSafely(PaymentDeviceState(DeviceState2.TERMINATED))
    }

}
