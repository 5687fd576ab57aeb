package app.jwt

import com.solralio.curb.pubnub.auth.TokenProvider

class AuthStateProvider : TokenProvider {
  /**
   * True when JwtManager reports authentication, which may differ from having a token.
   */
  override fun exists(): Boolean = JwtManager.isAuthenticated()

  /**
   * A token counts as valid only when it is non-null; its value is not checked.
   */
  override fun hasValidCredentials(): Boolean = JwtManager.getToken() != null

  /**
   * A missing token is returned as an empty string, never null.
   */
  override fun getToken(): String = JwtManager.getToken() ?: ""
}
