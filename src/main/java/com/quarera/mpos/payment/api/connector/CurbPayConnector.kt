/*
 * Controls one payment device: setup through init and setDevice, the connect and disconnect cycle,
 * then payment, refund, void and custom operations, with cancelPayment as the cancel. Every
 * command returns Unit, so outcomes arrive through registered listeners and the two SharedFlows.
 * isConnected, isReadyToUse and getTerminalId query state synchronously.
 */
package com.quarera.mpos.payment.api.connector

import com.quarera.mpos.payment.api.device.DeviceProvider
import com.quarera.mpos.payment.api.domain.CurbPayConnectorEvent
import com.quarera.mpos.payment.api.domain.operation.AuthRequest
import com.quarera.mpos.payment.api.domain.operation.CustomRequest
import com.quarera.mpos.payment.api.domain.operation.RefundRequest
import com.quarera.mpos.payment.api.domain.operation.VoidRequest
import kotlinx.coroutines.flow.SharedFlow

interface CurbPayConnector {
    fun init(initializationToken: String, tokenScope: TokenScope)
    /**
     * The type parameter ties deviceParams to the params type the given provider expects.
     */
    fun <T> setDevice(deviceProvider: DeviceProvider<T>, deviceParams: T)
    fun connect(deviceAddress: String?)
    fun disconnect()
    fun terminate()

    fun authPayment(request: AuthRequest)
    fun refundPayment(request: RefundRequest)
    fun voidPayment(request: VoidRequest)
    fun executeCustomOperation(request: CustomRequest)
    fun cancelPayment()

    fun isConnected(): Boolean
    fun isReadyToUse(): Boolean
    fun getTerminalId(): String?

    fun addListener(listener: CurbPayConnectorListener)
    fun removeListener(listener: CurbPayConnectorListener)
    /**
     * State events and operation events come from separate flows, so a collector can follow only
     * one kind.
     */
    fun getConnectorStateEvents(): SharedFlow<CurbPayConnectorEvent>
    fun getOperationEvents(): SharedFlow<CurbPayConnectorEvent>
}
