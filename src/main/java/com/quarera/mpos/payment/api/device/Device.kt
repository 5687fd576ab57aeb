/*
 * A payment device, built by a DeviceProvider. connect reports progress through a
 * ConnectionListener. handleOperation reports one operation's outcome through an OperationListener
 * typed to OperationResult. cancelOperation cancels work in progress.
 */
package com.quarera.mpos.payment.api.device

import com.quarera.mpos.payment.api.device.listener.ConnectionListener
import com.quarera.mpos.payment.api.device.listener.OperationListener
import com.quarera.mpos.payment.api.domain.operation.Operation
import com.quarera.mpos.payment.api.domain.operation.OperationResult

interface Device {
    fun getTerminalId(): String?
    fun isConnected(): Boolean
    /**
     * Whether results of this device are reported to the transaction backend.
     */
    fun isReportSupported(): Boolean

    /**
     * The terminal id may be null.
     */
    fun connect(terminalId: String?, listener: ConnectionListener)
    fun disconnect()
    fun cancelOperation()
    fun handleOperation(operation: Operation, callback: OperationListener<OperationResult>)
}
