package com.quarera.network.auth

/** Where [AuthorizationInterceptor] gets its bearer token, and a new one after a 401 */
interface AuthDataSource {
    fun getToken(): String?

    /** Returns the new token, or null when it could not be refreshed */
    fun refreshToken(): String?
}
