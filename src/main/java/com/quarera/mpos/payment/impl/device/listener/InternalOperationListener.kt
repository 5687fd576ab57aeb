/*
 * Relays the outcome and progress of a device operation to two audiences: the registered
 * CurbPayConnectorListener objects and a shared event flow. Every callback runs on the main
 * dispatcher, calling all listeners first and then emitting one matching event. Only failed and
 * successful results are also passed to the ReportTarget. That report happens synchronously on the
 * caller's thread, before anything is dispatched.
 */
package com.quarera.mpos.payment.impl.device.listener

import com.quarera.mpos.payment.api.connector.CurbPayConnectorListener
import com.quarera.mpos.payment.api.device.listener.OperationListener
import com.quarera.mpos.payment.api.domain.AuthSuccessEvent
import com.quarera.mpos.payment.api.domain.CurbPayConnectorEvent
import com.quarera.mpos.payment.api.domain.CustomOperationSuccessEvent
import com.quarera.mpos.payment.api.domain.DeviceMessageEvent
import com.quarera.mpos.payment.api.domain.DeviceState
import com.quarera.mpos.payment.api.domain.DeviceStateEvent
import com.quarera.mpos.payment.api.domain.ErrorEvent
import com.quarera.mpos.payment.api.domain.OperationCancelledEvent
import com.quarera.mpos.payment.api.domain.OperationFailedEvent
import com.quarera.mpos.payment.api.domain.RefundSuccessEvent
import com.quarera.mpos.payment.api.domain.VoidSuccessEvent
import com.quarera.mpos.payment.api.domain.cause.Cause
import com.quarera.mpos.payment.api.domain.operation.AuthOperationType
import com.quarera.mpos.payment.api.domain.operation.CustomOperationType
import com.quarera.mpos.payment.api.domain.operation.OperationResult
import com.quarera.mpos.payment.api.domain.operation.RefundOperationType
import com.quarera.mpos.payment.api.domain.operation.VoidOperationType
import com.quarera.mpos.payment.impl.network.ReportTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Implements OperationListener for OperationResult, acting as the single fan-out point from the
 * device layer to the public listeners and the flow.
 */
internal class InternalOperationListener(
    val transactionController: ReportTarget,
    val listeners: List<CurbPayConnectorListener>,
    val flow: MutableSharedFlow<CurbPayConnectorEvent>
) : OperationListener<OperationResult> {

    override fun onFailed(result: OperationResult) {
        // Reports before dispatching, so the ReportTarget sees the result even if the main-thread
        // coroutine has not yet run.
        transactionController.report(result)
        callOnUiThread {
            listeners.forEach { it.onOperationFailed(result) }
            flow.emit(OperationFailedEvent(result))
        }
    }

    override fun onSuccess(result: OperationResult) {
        transactionController.report(result)
        callOnUiThread {
            // The operation type selects which listener method is called; all listeners are
            // notified before the second when emits the flow event.
            when (result.getOperationType()) {
                is AuthOperationType -> listeners.forEach { it.onAuthSuccess(result) }
                is RefundOperationType -> listeners.forEach { it.onRefundSuccess(result) }
                is VoidOperationType -> listeners.forEach { it.onVoidSuccess(result) }
                is CustomOperationType -> listeners.forEach { it.onCustomOperationSuccess(result) }
            }
            // Emission runs in the same coroutine after the listener loop, so collectors observe
            // the event only after every listener has returned.
            when (result.getOperationType()) {
                is AuthOperationType -> flow.emit(AuthSuccessEvent(result))
                is RefundOperationType -> flow.emit(RefundSuccessEvent(result))
                is VoidOperationType -> flow.emit(VoidSuccessEvent(result))
                is CustomOperationType -> flow.emit(CustomOperationSuccessEvent(result))
            }
        }
    }

    /**
     * Each call builds a fresh CoroutineScope on the main dispatcher and launches the block there,
     * returning its Job. The block is suspend because MutableSharedFlow.emit can suspend when its
     * buffer is full.
     */
    fun callOnUiThread(block: suspend () -> Unit): Job =
        CoroutineScope(Dispatchers.Main).launch { block() }

    /**
     * Cancellation, device messages, states and errors are dispatched the same way but are not
     * reported to the ReportTarget.
     */
    override fun onCancel() {
        callOnUiThread {
            listeners.forEach { it.onOperationCanceled() }
            flow.emit(OperationCancelledEvent)
        }
    }

    override fun onDeviceMessage(status: String) {
        callOnUiThread {
            listeners.forEach { it.onDeviceMessage(status) }
            flow.emit(DeviceMessageEvent(status))
        }
    }

    override fun onDeviceState(state: DeviceState) {
        callOnUiThread {
            listeners.forEach { it.onDeviceState(state) }
            flow.emit(DeviceStateEvent(state))
        }
    }

    override fun onError(error: Cause) {
        callOnUiThread {
            listeners.forEach { it.onError(error) }
            flow.emit(ErrorEvent(error))
        }
    }
}
