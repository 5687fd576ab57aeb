/*
 * Reports an uncaught connector failure, wrapped as UnexpectedError, to each registered listener
 * and then on the connector state flow. ConnectorExceptionHandler runs it on the main thread.
 */
package com.quarera.mpos.payment.impl.connector

import com.quarera.mpos.payment.api.domain.ErrorEvent
import com.quarera.mpos.payment.api.domain.cause.UnexpectedError

class ExceptionNotifyCoroutine(
    private val connector: CurbPayConnectorImpl,
    private val error: Throwable,
) {

    suspend operator fun invoke() {
        connector.externalListeners.forEach { it.onError(UnexpectedError(error)) }
        connector.connectorStateEvents.emit(ErrorEvent(UnexpectedError(error)))
    }
}
