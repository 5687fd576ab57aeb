/*
 * OkHttp interceptor that attaches a Bearer token to each request and, on 401, refreshes the token
 * through AuthDataSource and retries. Token reads and refreshes share one companion-level lock
 * across all instances. Concurrent requests that fail with the same stale token therefore trigger
 * a single refresh, and later ones reuse the already replaced token.
 */
package com.quarera.network.auth

import com.quarera.network.log
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthorizationInterceptor(
    private val authDataSource: AuthDataSource,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // With no token, the request passes through unchanged and is never retried.
        var refreshedToken = getToken() ?: return chain.proceed(chain.request())
        var authResponse = proceed(chain, refreshedToken)

        var refreshTokenCount = 0
        while (authResponse.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // The check happens before the increment, so counts 0, 1 and 2 each allow a refresh.
            // At 3 the loop breaks and returns the latest 401, which means at most 4 calls in
            // total.
            if (refreshTokenCount++ >= MAX_REFRESH_TOKEN_COUNT) {
                log("Maximum refresh token count is reached. Stop refreshing tokens")
                break
            }

            log("401 is received. Try to refresh token. Attempt $refreshTokenCount")
            // If the refresh yields null, the last 401 response is returned to the caller still
            // open.
            refreshedToken = refreshToken(refreshedToken) ?: run {
                log("Couldn't refresh token. Stop refreshing tokens")
                return authResponse
            }

            log("Token was refreshed successfully")
            // The previous response is closed before calling chain.proceed again, since OkHttp
            // refuses a new call while the prior response is open.
            if (authResponse.body() != null) {
                authResponse.close()
            }
            authResponse = proceed(chain, refreshedToken)
        }

        return authResponse
    }

    private fun proceed(chain: Interceptor.Chain, refreshedToken: String): Response {
        log("Token interceptor is adding authorization header")
        return chain.request()
            .newBuilder()
            .insertHeader(refreshedToken)
            .run {
                chain.proceed(build())
            }
    }

    // Refreshes only if no other thread has already replaced the expired token
    private fun refreshToken(expiredToken: String): String? =
        synchronized(LOCK) {
            val currentToken = authDataSource.getToken()
            when {
                // If the token still matches the expired one, no other thread has refreshed it, so
                // this thread performs the refresh.
                expiredToken == currentToken -> {
                    log("Call refresh token")
                    authDataSource.refreshToken()
                }
                else -> {
                    log("Token was changed without refresh. Use a new token")
                    currentToken
                }
            }
        }

    private fun getToken(): String? =
        synchronized(LOCK) {
            authDataSource.getToken()
        }

    /**
     * header() replaces any Authorization value already on the request instead of adding a second
     * one.
     */
    private fun okhttp3.Request.Builder.insertHeader(token: String): okhttp3.Request.Builder =
        header(
            AuthHttpHeaders.AUTHORIZATION,
            "${AuthHttpHeaders.BEARER_SCHEME} $token"
        )

    companion object {
        private val LOCK: Any = Any()
        private const val MAX_REFRESH_TOKEN_COUNT = 3
    }
}
