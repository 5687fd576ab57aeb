package com.quarera.mpos.payment.impl.connector

import com.quarera.mpos.payment.api.domain.InitializedEvent

/**
 * Called once initialization has succeeded.
 */
internal suspend fun CurbPayConnectorImpl.notifyInitialized() {
    // First, notify our listeners that we've initialized
    externalListeners.forEach { it.onInitialized() }
    // Emitted only after every external listener has returned from onInitialized.
    connectorStateEvents.emit(InitializedEvent)
}
