/*
 * Handles failures thrown inside connector coroutines. It logs the message, reports the error to
 * listeners on the main thread, and gives the connector a fresh single-thread scope.
 */
package com.quarera.mpos.payment.impl.connector

import com.quarera.mpos.payment.api.logger.MPOSLog
import kotlinx.coroutines.CoroutineExceptionHandler
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

class ConnectorExceptionHandler(key: CoroutineContext.Key<*>, private val connector: CurbPayConnectorImpl) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        MPOSLog.log(exception.message ?: "Some error occurred in BaseConnectorImpl")
        connector.callOnUiThread { ExceptionNotifyCoroutine(connector, exception)() }
        // A failing child cancels the scope's plain Job, so the old scope cannot run new work. The
        // scope is replaced first, so launches after the swap go to the new executor. Then the old
        // dispatcher is closed to release its thread.
        val oldScope = connector.scope
        connector.scope = CoroutineScope(Executors.newSingleThreadExecutor()
            .asCoroutineDispatcher())
        (oldScope.coroutineContext[ContinuationInterceptor] as? ExecutorCoroutineDispatcher)?.close()
    }
}
