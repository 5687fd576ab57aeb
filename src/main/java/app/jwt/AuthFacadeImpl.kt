package app.jwt

import android.content.Context
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager

/**
 * Holds no state of its own. Each call reads AuthController, so any instance behaves the same.
 */
class AuthFacadeImpl : AuthFacade {
  override fun getAccount(): Auth0 = AuthController.get().account

  /**
   * The expression body returns whatever saveProfileToken returns.
   */
  override fun saveJwtToken(jwtToken: String, expiration: Long) =
    AuthController.saveProfileToken(jwtToken, expiration)

  override fun getProfileJwtToken(): String = AuthController.getJwtTokenForProfile()

  override fun initAccount(context: Context, account: Auth0) {
    AuthController.init(context, account)
  }

  override fun getAuthentication(): AuthenticationAPIClient = AuthController.get().authentication

  override fun getTokenStore(): CredentialsManager = AuthController.getTokenStore()
}
