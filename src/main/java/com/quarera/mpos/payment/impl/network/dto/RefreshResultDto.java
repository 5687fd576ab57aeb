/*
 * Gson-mapped response body of the refresh call, carrying a new access token and refresh token.
 * Either field stays null if the JSON leaves it out.
 */
package com.quarera.mpos.payment.impl.network.dto;

import com.google.gson.annotations.SerializedName;

public final class RefreshResultDto {
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("refreshToken")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
