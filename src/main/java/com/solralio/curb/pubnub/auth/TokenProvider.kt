/*
 * Declares token access: whether a token exists, its value, and whether credentials are valid.
 */
package com.solralio.curb.pubnub.auth

interface TokenProvider {
  fun exists(): Boolean
  fun getToken(): String
  fun hasValidCredentials(): Boolean
}
