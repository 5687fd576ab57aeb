/*
 * Header names and the auth scheme used when attaching tokens.
 */
package com.quarera.network.auth

internal object AuthHttpHeaders {
    const val AUTHORIZATION = "Authorization"
    const val BEARER_SCHEME = "Bearer"
    const val AUTH_TRY_COUNT = "xAuthTryCount"
}
