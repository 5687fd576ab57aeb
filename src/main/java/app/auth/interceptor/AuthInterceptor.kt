/*
 * Runs on every OkHttp request: a request that already has an Authorization header passes through
 * unchanged, otherwise a non-empty profile JWT is attached before the chain proceeds.
 */
package app.auth.interceptor

import android.text.TextUtils
import app.DispatchLog
import app.core2.ServiceLocator
import app.jwt.AuthFacade
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

// Adds the profile JWT as a Bearer token when the request has no Authorization header
object AuthInterceptor : Interceptor {

    /**
     * Resolves the auth facade from ServiceLocator on first access, not when this object is
     * initialized.
     */
    private val tokenHelperLazy = lazy(HelperSupplier)

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        var request: Request = originalRequest

        if (originalRequest.header("Authorization") == null &&
            !TextUtils.isEmpty(tokenHelper().getProfileJwtToken())) {
            // The token getter is called again here, so the header uses a second read rather than
            // the value checked above.
            val token = "Bearer ${tokenHelper().getProfileJwtToken()}"
            DispatchLog.debug("Added Authorization header with JWT token from TokenHelper for scope update:profile")
            request = originalRequest.newBuilder()
                .header("Authorization", token)
                .build()
        }

        return chain.proceed(request)
    }

    private fun tokenHelper(): AuthFacade = tokenHelperLazy.value
    private object HelperSupplier : () -> AuthFacade {
        override fun invoke(): AuthFacade = ServiceLocator.authManager
    }

}
