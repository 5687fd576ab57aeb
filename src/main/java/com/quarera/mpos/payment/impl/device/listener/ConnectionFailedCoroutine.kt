package com.quarera.mpos.payment.impl.device.listener

import com.quarera.mpos.payment.api.domain.cause.Cause

/**
 * Tells the external listeners that a connection could not be made; the caller emits the event.
 */
internal class ConnectionFailedCoroutine(
    private val listener: InternalConnectionListener,
    private val error: Cause,
) : suspend () -> Unit {

    override suspend fun invoke() {
        listener.listeners.forEach { it.onError(error) }
    }
}
