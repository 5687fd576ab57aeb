/*
 * Holds token data whose fields map to JSON keys such as access_token and expires_in, keeping the
 * relative lifetime in seconds and the absolute expiry date consistent. Both public constructors
 * feed one private constructor, which fills in whichever of the two the caller left out using the
 * current clock.
 */
package app.auth.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Credentials {
    @SerializedName("id_token")
    private final String idToken;
    @SerializedName("access_token")
    private final String accessToken;
    @SerializedName("token_type")
    private final String tokenType;
    @SerializedName("refresh_token")
    private final String refreshToken;
    @SerializedName("expires_in")
    private Long expiresIn;
    @SerializedName("scope")
    private final String scope;
    @SerializedName("expires_at")
    private Date expiresAt;

    public Credentials(String idToken, String accessToken, String type, String refreshToken, Long expiresIn) {
        this(idToken, accessToken, type, refreshToken, expiresIn, null, null);
    }

    public Credentials(String idToken, String accessToken, String type, String refreshToken, Date expiresAt, String scope) {
        this(idToken, accessToken, type, refreshToken, null, expiresAt, scope);
    }

    private Credentials(String idToken, String accessToken, String type, String refreshToken, Long expiresIn, Date expiresAt, String scope) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.tokenType = type;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.scope = scope;
        this.expiresAt = expiresAt;

        // Derives the expiry date from the lifetime. With expiresIn 3600 and now() at 1,000,000
        // ms, expiresAt becomes 1,000,000 + 3,600,000 = 4,600,000 ms.
        if (expiresAt == null && expiresIn != null) {
            this.expiresAt = new Date(now() + expiresIn * 1000);
        }
        // Derives the remaining seconds by integer division, truncating toward zero. An expiry
        // date already in the past yields a negative value.
        if (expiresIn == null && expiresAt != null) {
            this.expiresIn = (expiresAt.getTime() - now()) / 1000;
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Package-private clock source read by the constructor for both derivations.
     */
    long now() {
        return System.currentTimeMillis();
    }

    public Date getExpiresAt() {
        return expiresAt;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getScope() {
        return scope;
    }

    public String getTokenType() {
        return tokenType;
    }
}
