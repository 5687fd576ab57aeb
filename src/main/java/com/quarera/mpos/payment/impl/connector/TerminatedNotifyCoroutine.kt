/*
 * Announces termination to each registered listener, then emits TerminatedEvent on the connector
 * state flow. terminate runs it on the main thread.
 */
package com.quarera.mpos.payment.impl.connector

import com.quarera.mpos.payment.api.domain.TerminatedEvent

class TerminatedNotifyCoroutine(
    private val connector: CurbPayConnectorImpl,
) {

    suspend operator fun invoke() {
        connector.externalListeners.forEach { it.onTerminated() }
        connector.connectorStateEvents.emit(TerminatedEvent)
    }
}
