/*
 * OkHttp interceptor that adds a Bearer token when the request has no Authorization header and
 * credentials are valid. On a 503 response it retries once with the current token, marking the
 * retry with a Failed-503-Attempt header. Unlike the 401/403 variant, the first injection does not
 * check the token for emptiness before building the header. Only the retry path returns early on
 * an empty token.
 */
package com.solralio.curb.network.interceptor

import android.text.TextUtils
import app.DispatchLog
import com.newrelic.agent.android.instrumentation.Instrumented
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.pubnub.auth.TokenProvider
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Instrumented
object DashAuthInterceptor : Interceptor {
    /**
     * Resolved lazily from RequestManager's config, so that config must exist before the first
     * request.
     */
    val tokenProvider: TokenProvider by lazy { RequestManager.getInstance().getConfig().getTokenProvider() }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val headers = request.headers()
        var newRequest: Request.Builder

        // Inject JWT token from TokenProvider
        if (headers["Authorization"] == null && tokenProvider.hasValidCredentials()) {
            val authHeaderValue = "Bearer ${tokenProvider.getToken()}"
            newRequest = request.newBuilder()
            newRequest.header("Authorization", authHeaderValue)
            request = newRequest.build()
            DispatchLog.debug("Added Authorization header with JWT token from TokenHelper")
        }

        // The retry below needs three things: a 503 response, valid credentials, and no
        // Failed-503-Attempt header on the incoming request.
        val response = chain.proceed(request)

        // On 503, retry once with the current token
        if (response.code() == 503
            && tokenProvider.hasValidCredentials()
            && headers["Failed-503-Attempt"] == null) {

            val token = tokenProvider.getToken()
            // With no token available, the 503 response is returned unchanged rather than retried.
            if (TextUtils.isEmpty(token)) {
                return response
            }

            val authHeaderValue = "Bearer $token"
            DispatchLog.debug("Make new one request on 503")

            // Rebuild the request from the first response
            newRequest = response.request().newBuilder()
            newRequest.header("Authorization", authHeaderValue)
            // The marker value is the string "true"; only its presence is checked on later passes.
            newRequest.header("Failed-503-Attempt", true.toString())
            request = newRequest.build()

            // Close the first response before retrying
            try {
                // Closes the first response before proceeding again, so its body and connection
                // are not left open.
                response.close()
            } catch(ex: Exception) {
                DispatchLog.error("Response closed with exception:", ex)
            }

            // Retry with the token
            return chain.proceed(request)
        }

        // Non-503 responses, and 503s that do not qualify for a retry, pass through untouched.
        return response
    }
}
