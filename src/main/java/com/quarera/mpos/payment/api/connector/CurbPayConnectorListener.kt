/*
 * Receives connector callbacks in three groups: library initialization and termination, device
 * connection progress, and operation outcomes. Failed operations still carry an OperationResult,
 * while onError carries a Cause instead.
 */
package com.quarera.mpos.payment.api.connector

import com.quarera.mpos.payment.api.domain.DeviceState
import com.quarera.mpos.payment.api.domain.cause.Cause
import com.quarera.mpos.payment.api.domain.operation.OperationResult

interface CurbPayConnectorListener {
    fun onInitialized()
    fun onTerminated()

    fun onConnecting()
    fun onConnected(terminalId: String)
    fun onDeviceReady()
    fun onDisconnected()
    fun onLostConnection()

    fun onAuthSuccess(result: OperationResult)
    fun onRefundSuccess(result: OperationResult)
    fun onVoidSuccess(result: OperationResult)
    fun onCustomOperationSuccess(result: OperationResult)
    fun onOperationFailed(result: OperationResult)
    fun onOperationCanceled()
    fun onDeviceMessage(status: String)
    fun onDeviceState(state: DeviceState)

    fun onError(error: Cause)
}
