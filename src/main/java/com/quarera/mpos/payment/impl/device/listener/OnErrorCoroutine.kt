package com.quarera.mpos.payment.impl.device.listener

import com.quarera.mpos.payment.api.domain.cause.Cause

/**
 * Tells the external listeners that an operation could not run; the caller emits the event.
 */
internal class OnErrorCoroutine(
    private val listener: InternalOperationListener,
    private val error: Cause,
) : suspend () -> Unit {

    override suspend fun invoke() {
        listener.listeners.forEach { it.onError(error) }
    }
}
