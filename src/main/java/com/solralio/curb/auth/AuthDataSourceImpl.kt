/*
 * Hands JwtManager's stored token to the network layer for both calls, using an empty string when
 * none exists.
 */
package com.solralio.curb.auth

import app.jwt.JwtManager
import com.quarera.network.auth.AuthDataSource

class AuthDataSourceImpl : AuthDataSource {

    override fun getToken(): String  = JwtManager.getToken() ?: ""

    override fun refreshToken(): String  = JwtManager.getToken() ?: ""
}
