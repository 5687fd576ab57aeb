/*
 * Base for Retrofit-backed requests: subclasses supply a Call through prepare, and execute either
 * enqueues it or runs it on the calling thread. Both paths report to one InternalNetworkCallback,
 * which logs the outcome and forwards it to the optional ResultCallback.
 */
package com.quarera.network.impl

import com.quarera.network.ApiFailure
import com.quarera.network.NetworkCallback
import com.quarera.network.Request
import com.quarera.network.ResultCallback
import com.quarera.network.log
import retrofit2.Call

/**
 * Makes request via [retrofit2.Call] with a callback implementation.
 */
abstract class NetworkRequest<RESULT : Any>(
    protected var callback: ResultCallback<RESULT>? = null
) : Request {

    /**
     * Built during construction from the callback passed in, so assigning callback later does not
     * change where results go.
     */
    protected var internalCallback = buildInternalCallback()

    /**
     * When false, execute blocks the calling thread until the response arrives.
     */
    var asynchronously = true

    /**
     * API endpoint.
     */
    abstract val endpoint: String

    override fun execute() {
        if (asynchronously) {
            // prepare runs on every execute, because a Retrofit Call can be enqueued or executed
            // only once.
            val request = prepare()
            request.enqueue(internalCallback)
        } else {
            val call = prepare()
            // Only a failure of execute() reaches onFailure; onResponse runs outside the try.
            val result = try {
                call.execute()
            } catch (ex: Throwable) {
                internalCallback.onFailure(call, ex)
                // Returning here skips onResponse, since no response exists.
                return
            }
            internalCallback.onResponse(call, result)
        }
    }

    private fun buildInternalCallback(): NetworkCallback<RESULT> {
        return InternalNetworkCallback(callback)
    }

    abstract fun prepare(): Call<RESULT>

    internal class InternalNetworkCallback<TYPE : Any>(
        private var callback: ResultCallback<TYPE>? = null
    ) : NetworkCallback<TYPE>() {

        // The body may be null and is forwarded unchanged. With no callback, the result is only
        // logged.
        override fun onSuccess(body: TYPE?) {
            log("NetworkRequest: success, body : $body")
            callback?.onSuccess(body)
        }

        override fun onError(failure: ApiFailure) {
            log("NetworkRequest: failed, failure : $failure")
            callback?.onError(failure)
        }
    }
}
