/*
 * Implements AuthFacade by one-line forwards. getAccount and getAuthentication read the client and
 * session properties of JwtManager.getInstance(), while the other four members call functions on
 * JwtManager itself for init, saving and reading the profile token, and getting the credentials
 * manager.
 */
package app.jwt

import android.content.Context
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager

/**
 * Holds no state of its own. Each call reads JwtManager, so any instance behaves the same.
 */
class AuthFacadeImpl : AuthFacade {
  override fun getAccount(): Auth0 = JwtManager.getInstance().client

  override fun saveJwtToken(jwtToken: String, expiration: Long) =
    JwtManager.saveProfileToken(jwtToken, expiration)

  override fun getProfileJwtToken(): String = JwtManager.getProfileToken()

  override fun initAccount(context: Context, account: Auth0) {
    JwtManager.init(context, account)
  }

  override fun getAuthentication(): AuthenticationAPIClient = JwtManager.getInstance().session

  override fun getTokenStore(): CredentialsManager = JwtManager.getManager()
}
