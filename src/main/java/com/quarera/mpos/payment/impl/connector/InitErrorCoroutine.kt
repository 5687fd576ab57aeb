/*
 * Reports a failed initialization as LibraryInitializationError carrying the API failure's
 * message, first to each listener and then on the connector state flow. InitResultCallback runs it
 * on the main thread.
 */
package com.quarera.mpos.payment.impl.connector

import com.quarera.mpos.payment.api.domain.ErrorEvent
import com.quarera.mpos.payment.api.domain.cause.LibraryInitializationError
import com.quarera.network.ApiFailure

class InitErrorCoroutine(private val connector: CurbPayConnectorImpl, private val failure: ApiFailure) {

    suspend operator fun invoke() {
        connector.externalListeners.forEach { it.onError(LibraryInitializationError(failure.errorMessage)) }
        connector.connectorStateEvents.emit(ErrorEvent(LibraryInitializationError(failure.errorMessage)))
    }
}
