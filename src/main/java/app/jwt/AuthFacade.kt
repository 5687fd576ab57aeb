package app.jwt

import android.content.Context
import lib.auth.client.Account
import lib.auth.client.session.Authentication
import lib.auth.client.session.store.TokenStore

/**
 * Every member of AuthFacadeImpl delegates straight to AuthController.
 */
interface AuthFacade {
  fun getAccount(): Account

  /**
   * expiration is passed through unchanged to AuthController.saveProfileToken.
   */
  fun saveJwtToken(jwtToken: String, expiration: Long)

  fun getProfileJwtToken(): String

  fun initAccount(context: Context, account: Account)

  fun getAuthentication(): Authentication

  fun getTokenStore(): TokenStore
}
