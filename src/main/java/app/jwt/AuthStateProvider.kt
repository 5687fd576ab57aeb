package app.jwt

import com.solralio.curb.pubnub.auth.TokenProvider

class AuthStateProvider : TokenProvider {
  /**
   * True when AuthController reports authentication, which may differ from having a token.
   */
  override fun exists(): Boolean = AuthController.isAuthenticated()

  /**
   * A token counts as valid only when it is non-null; its value is not checked.
   */
  override fun hasValidCredentials(): Boolean = AuthController.getToken() != null

  /**
   * A missing token is returned as an empty string, never null.
   */
  override fun getToken(): String = AuthController.getToken() ?: ""
}
