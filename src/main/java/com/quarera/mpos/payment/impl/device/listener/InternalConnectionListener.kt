/*
 * Relays device connection callbacks to the registered connector listeners and to a shared event
 * flow. Each callback starts a coroutine on the main dispatcher, calls every listener in list
 * order and then emits the matching event to the flow. The listener list and flow are supplied by
 * the caller and only read here.
 */
package com.quarera.mpos.payment.impl.device.listener

import com.quarera.mpos.payment.api.connector.CurbPayConnectorListener
import com.quarera.mpos.payment.api.device.listener.ConnectionListener
import com.quarera.mpos.payment.api.domain.ConnectedEvent
import com.quarera.mpos.payment.api.domain.ConnectingEvent
import com.quarera.mpos.payment.api.domain.CurbPayConnectorEvent
import com.quarera.mpos.payment.api.domain.DeviceReadyEvent
import com.quarera.mpos.payment.api.domain.DisconnectedEvent
import com.quarera.mpos.payment.api.domain.ErrorEvent
import com.quarera.mpos.payment.api.domain.LostConnectionEvent
import com.quarera.mpos.payment.api.domain.cause.Cause
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class InternalConnectionListener(val listeners: List<CurbPayConnectorListener>, private val flow: MutableSharedFlow<CurbPayConnectorEvent>) :
    ConnectionListener {

    /**
     * Each call makes a new scope and returns its Job unawaited, so the callback returns before
     * the block runs.
     */
    fun callOnUiThread(block: suspend () -> Unit): Job = CoroutineScope(Dispatchers.Main).launch { block() }

    override fun onConnected(terminalId: String) {
        callOnUiThread {
            listeners.forEach { it.onConnected(terminalId) }
            // Emitting follows all listeners; a throwing listener skips later listeners and the
            // event. Emit may suspend while a subscriber's buffer is full.
            flow.emit(ConnectedEvent(terminalId))
        }
    }

    override fun onConnecting() {
        callOnUiThread {
            listeners.forEach { it.onConnecting() }
            flow.emit(ConnectingEvent)
        }
    }

    /**
     * A connection failure reaches listeners as onError and the flow as ErrorEvent, carrying the
     * same Cause.
     */
    override fun onConnectionFailed(error: Cause) {
        callOnUiThread {
            listeners.forEach { it.onError(error) }
            flow.emit(ErrorEvent(error))
        }
    }

    override fun onDeviceReady() {
        callOnUiThread {
            listeners.forEach { it.onDeviceReady() }
            flow.emit(DeviceReadyEvent)
        }
    }

    override fun onDisconnected() {
        callOnUiThread {
            listeners.forEach { it.onDisconnected() }
            flow.emit(DisconnectedEvent)
        }
    }

    /**
     * Kept apart from onDisconnected, so listeners can tell lost links from requested disconnects.
     */
    override fun onLostConnection() {
        callOnUiThread {
            listeners.forEach { it.onLostConnection() }
            flow.emit(LostConnectionEvent)
        }
    }
}
