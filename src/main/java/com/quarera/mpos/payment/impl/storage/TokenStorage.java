/*
 * Contract for storing, reading and clearing access and refresh tokens.
 */
package com.quarera.mpos.payment.impl.storage;

public interface TokenStorage {
    String getRefreshToken();
    void setRefreshToken(String token);
    void clearTokens();
    void setAccessToken(String accessToken);
    String getAccessToken();
}
