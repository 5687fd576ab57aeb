package app.jwt

import android.content.Context
import lib.auth.client.Account
import lib.auth.client.session.Authentication
import lib.auth.client.session.store.TokenStore

/**
 * Holds no state of its own. Each call reads AuthController, so any instance behaves the same.
 */
class AuthFacadeImpl : AuthFacade {
  override fun getAccount(): Account = AuthController.get().account

  /**
   * The expression body returns whatever saveProfileToken returns.
   */
  override fun saveJwtToken(jwtToken: String, expiration: Long) =
    AuthController.saveProfileToken(jwtToken, expiration)

  override fun getProfileJwtToken(): String = AuthController.getJwtTokenForProfile()

  override fun initAccount(context: Context, account: Account) {
    AuthController.init(context, account)
  }

  override fun getAuthentication(): Authentication = AuthController.get().authentication

  override fun getTokenStore(): TokenStore = AuthController.getTokenStore()
}
