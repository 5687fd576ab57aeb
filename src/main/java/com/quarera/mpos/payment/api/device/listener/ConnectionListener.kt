/*
 * Receives a device's connection progress, from the attempt through readiness to disconnection,
 * lost link or a failure Cause.
 */
package com.quarera.mpos.payment.api.device.listener

import com.quarera.mpos.payment.api.domain.cause.Cause

interface ConnectionListener {
    fun onConnecting()
    fun onConnected(terminalId: String)
    fun onConnectionFailed(error: Cause)
    fun onDeviceReady()
    fun onDisconnected()
    fun onLostConnection()
}
