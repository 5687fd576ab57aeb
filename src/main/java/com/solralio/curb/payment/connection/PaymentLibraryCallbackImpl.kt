/*
 * Passes each payment library event to up to three receivers: an optional public listener, an
 * optional connector events callback, and the shared state holder. Where a handler calls both, the
 * listener runs before the state holder is updated. The events callback hears only initialization
 * errors and the initialized event.
 */
package com.solralio.curb.payment.connection

import com.quarera.mpos.payment.api.connector.CurbPayConnectorListener
import com.quarera.mpos.payment.api.domain.DeviceState
import com.quarera.mpos.payment.api.domain.cause.Cause
import com.quarera.mpos.payment.api.domain.cause.LibraryInitializationError
import com.quarera.mpos.payment.api.domain.operation.OperationResult
import com.quarera.mpos.payment.api.logger.MPOSLog
import com.solralio.curb.paymentlib.PaymentServices
import com.solralio.curb.connector.listener.ConnectorEvents
import com.solralio.curb.connector.listener.ConnectorListener

class PaymentLibraryCallbackImpl: ConnectorListener {

    /**
     * This can only be set through setEventListener. Passing null stops initialization
     * notifications.
     */
    var callback: ConnectorEvents? = null
        private set
    override fun setEventListener(callback: ConnectorEvents?) {
        this.callback = callback
    }

    /**
     * This is resolved on first access rather than at construction.
     * PaymentServices.paymentLiveData must therefore be assigned before the first event, or the
     * lateinit read throws.
     */
    private val liveData by lazy {
        PaymentServices.paymentLiveData
    }

    /**
     * This is called from every handler when set. When null, events reach only the state holder
     * and, for initialization, the callback.
     */
    var listener: CurbPayConnectorListener? = null

    override fun onAuthSuccess(result: OperationResult) {
        listener?.onAuthSuccess(result)
        // Auth, custom, refund, void and failed results all feed the same setResult. Any
        // distinction between them must come from the OperationResult itself.
        liveData.setResult(result)
    }

    override fun onConnected(terminalId: String) {
        listener?.onConnected(terminalId)
        liveData.setConnected(terminalId)
    }

    override fun onConnecting() {
        listener?.onConnecting()
        liveData.setConnecting()
    }

    override fun onCustomOperationSuccess(result: OperationResult) {
        listener?.onCustomOperationSuccess(result)
        liveData.setResult(result)
    }

    override fun onDeviceMessage(status: String) {
        listener?.onDeviceMessage(status)
        // Device messages are also written to the log.
        MPOSLog.log(status)
        liveData.setDeviceMessage(status)
    }

    override fun onDeviceReady() {
        listener?.onDeviceReady()
        liveData.setDeviceReady()
    }

    override fun onDeviceState(state: DeviceState) {
        listener?.onDeviceState(state)
        TODO("Not yet implemented")
    }

    override fun onDisconnected() {
        listener?.onDisconnected()
        liveData.setDisconnected()
    }

    override fun onError(error: Cause) {
        // Only initialization failures reach the events callback. Every other cause goes just to
        // the listener and the state holder.
        if (error is LibraryInitializationError) {
            callback?.onError(error)
        }
        listener?.onError(error)
        liveData.setError(error)
    }

    override fun onInitialized() {
        listener?.onInitialized()
        // The public listener is notified first, then the events callback, then the state holder.
        callback?.onInitialized()
        liveData.setInitialized()
    }

    override fun onLostConnection() {
        listener?.onLostConnection()
        liveData.setLostConnection()
    }

    override fun onOperationCanceled() {
        listener?.onOperationCanceled()
        liveData.setCancelled()
    }

    override fun onOperationFailed(result: OperationResult) {
        listener?.onOperationFailed(result)
        liveData.setResult(result)
    }

    override fun onRefundSuccess(result: OperationResult) {
        listener?.onRefundSuccess(result)
        liveData.setResult(result)
    }

    override fun onTerminated() {
        listener?.onTerminated()
        liveData.setTerminated()
    }

    override fun onVoidSuccess(result: OperationResult) {
        listener?.onVoidSuccess(result)
        liveData.setResult(result)
    }
}
