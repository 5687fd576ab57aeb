/*
 * Extends the payment library's connector listener with a setter that takes a nullable
 * ConnectorEvents receiver for initialization and error callbacks.
 */
package com.solralio.curb.connector.listener

import com.quarera.mpos.payment.api.connector.CurbPayConnectorListener

interface ConnectorListener : CurbPayConnectorListener {
    fun setEventListener(connectorEventListener: ConnectorEvents?)
}
