/*
 * OkHttp interceptor that adds a Bearer token when the request has no Authorization header and the
 * provider reports valid credentials. On a 401 or 403 response, it fetches the token again and
 * retries once with a Refresh-Attempt marker header. The original response is closed before the
 * retry, and the retry's response is returned directly. The token provider is looked up lazily on
 * first use.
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
object DAAuthInterceptor : Interceptor {
    /**
     * Resolved on first access, so RequestManager's config must be set up before any request
     * passes through here.
     */
    val tokenProvider: TokenProvider by lazy { RequestManager.getInstance().getConfig().getTokenProvider() }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val headers = request.headers()
        var newRequest: Request.Builder

        // Inject JWT token from TokenProvider
        if (headers["Authorization"] == null && tokenProvider.hasValidCredentials()) {
            var token: String? = null
            // Only copies the provider's token into the nullable local, so an empty or null token
            // skips the header.
            tokenProvider.getToken().let { token = it }
            if (!TextUtils.isEmpty(token)) {
                val authHeaderValue = "Bearer $token"
                newRequest = request.newBuilder()
                newRequest.header("Authorization", authHeaderValue)
                request = newRequest.build()
                DispatchLog.debug("Added Authorization header with JWT token from AuthController")
            }
        }

        // The retry check below reads the marker from the headers of the request as it reached
        // this interceptor. A request that already carries Refresh-Attempt is therefore passed
        // through without a retry.
        val response = chain.proceed(request)

        // On 403 or 401, retry once with the current token
        if ((response.code() == 403 || response.code() == 401)
            && headers.get("Refresh-Attempt") == null
            && tokenProvider.hasValidCredentials()) {
            var token: String? = null
            tokenProvider.getToken().let { token = it }
            if (!TextUtils.isEmpty(token)) {
                val authHeaderValue = "Bearer $token"
                // Rebuilds from the request that produced this response, which can differ from the
                // one passed on after redirects or changes made further down the chain.
                newRequest = response.request().newBuilder()
                newRequest.header("Authorization", authHeaderValue)
                newRequest.header("Refresh-Attempt","true")
                request = newRequest.build()
                try {
                    // Closes the first response before proceeding again, so its body and
                    // connection are not left open.
                    response.close()
                } catch(ex: Exception) {
                    DispatchLog.error("Response closed with exception:", ex)
                }
                // The retried response is returned as is, even if it is another 401 or 403.
                return chain.proceed(request)
            }
        }
        return response
    }
}
