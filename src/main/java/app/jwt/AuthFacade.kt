package app.jwt

import android.content.Context
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager

/**
 * Every member of AuthFacadeImpl delegates straight to JwtManager.
 */
interface AuthFacade {
  fun getAccount(): Auth0

  /**
   * expiration is passed through unchanged to JwtManager.saveProfileToken.
   */
  fun saveJwtToken(jwtToken: String, expiration: Long)

  fun getProfileJwtToken(): String

  fun initAccount(context: Context, account: Auth0)

  fun getAuthentication(): AuthenticationAPIClient

  fun getTokenStore(): CredentialsManager
}
