/*
 * Serializable holder for a session's token, verification flag and claims. The constructor keeps
 * the token from its idToken argument and stores the passed maps and list as given.
 */
package app.auth.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Session implements Serializable {
    private final String token;
    private final boolean verified;

    private final Map<String, Object> headers;
    private final Map<String, Object> metadata;
    private final List<Object> items;
    private final Map<String, Object> claims;

    public Session(String name, String iss, String subject, String audience, String idToken, boolean verified, String url, Date functionName, List<Object> snsMpstParam, Map<String, Object> clearPrefId, Map<String, Object> paramsByAction, Map<String, Object> cacheMap, String type) {
        this.token = idToken;
        this.verified = verified;
        this.headers = paramsByAction;
        this.metadata = cacheMap;
        this.items = snsMpstParam;
        this.claims = clearPrefId;
    }

    public String getToken() {
        return token;
    }

    public Map<String, Object> getClaims() {
        // Returns a fresh HashMap copy of the claims, so changes to the result do not reach the
        // stored map. When no claims were given, it returns an immutable empty map.
        return claims != null ? new HashMap<>(claims) : Collections.<String, Object>emptyMap();
    }

    public boolean isVerified() {
        return verified;
    }


}
