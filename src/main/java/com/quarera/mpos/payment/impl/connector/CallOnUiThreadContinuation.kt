package com.quarera.mpos.payment.impl.connector

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [body] on the main thread.
 */
internal suspend fun callOnUiThread(body: suspend () -> Unit) {
    // Suspends the caller until body has finished on the main dispatcher.
    withContext(Dispatchers.Main) {
        body()
    }
}
