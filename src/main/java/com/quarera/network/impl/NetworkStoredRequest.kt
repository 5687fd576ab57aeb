/*
 * Stores a request through the shared controller and, when it runs, waits for its outcome and
 * deletes the stored record when resending would not help. enqueue saves the entity and then calls
 * resend on a background coroutine. execute attaches a per-request callback before calling the
 * parent, then blocks the calling thread until that callback opens its latch or one minute passes.
 */
package com.quarera.network.impl

import com.quarera.network.ApiFailure
import com.quarera.network.InternalDependencies
import com.quarera.network.NetworkCallback
import com.quarera.network.RequestStoreController
import com.quarera.network.database.RequestEntity
import com.quarera.network.log
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal abstract class NetworkStoredRequest<RESULT : Any> : NetworkRequest<RESULT>() {

    class InternalDatabaseNetworkCallback<TYPE>(private val requestId: String) : NetworkCallback<TYPE>() {
        private val controller: RequestStoreController by lazy {
            InternalDependencies.controller
        }

        val latch = CountDownLatch(1)

        /**
         * Deletion runs on a new Default-dispatcher coroutine, and the latch opens only after
         * removeById returns, so a throwing removal leaves execute waiting the full minute.
         */
        private fun onRequestCanBeRemoved() {
            CoroutineScope(Dispatchers.Default).launch {
                controller.removeById(requestId)
                latch.countDown()
            }
        }

        override fun onError(failure: ApiFailure) {
            log("NetworkRequest: failed, failure : $failure")

            when(failure) {
                // these failures will not succeed on resend, so the stored request is dropped
                is ApiFailure.Conflict,
                is ApiFailure.BadRequest,
                is ApiFailure.UnprocessableEntity,
                is ApiFailure.ExpectationFailed,
                is ApiFailure.NotFound -> {
                    onRequestCanBeRemoved()
                }

                else -> {
                    log("Not going to remove entity from db")

                    //keep everything as is
                    latch.countDown()
                }
            }
        }

        override fun onSuccess(body: TYPE?) {
            log("NetworkRequest: success, body : $body")

            onRequestCanBeRemoved()
        }
    }

    abstract fun toModel(): RequestEntity

    abstract fun getId(): String

    private fun buildInternalCallback(): NetworkCallback<RESULT> {
        return InternalDatabaseNetworkCallback(getId())
    }

    private val controller: RequestStoreController by lazy {
        InternalDependencies.controller
    }

    private val latch: CountDownLatch = CountDownLatch(1)

    /**
     * Returns before saving finishes; within the coroutine the save completes before resend
     * starts.
     */
    fun enqueue() {
        CoroutineScope(Dispatchers.Default).launch {
            controller.saveRequest(toModel())
            controller.resend()
        }
    }

    override fun execute() {
        // The callback must be set before super.execute, and the cast after it depends on it still
        // being an InternalDatabaseNetworkCallback.
        internalCallback = buildInternalCallback()

        super.execute()

        (internalCallback as InternalDatabaseNetworkCallback<*>).latch.await(1, TimeUnit.MINUTES)
    }
}
