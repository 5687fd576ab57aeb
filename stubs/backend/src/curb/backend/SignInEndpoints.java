/*
 * The sign-in endpoints of the backend stand-in (the Auth0 account's domain): a password login (POST
 * /oauth/token with the password-realm grant, or the legacy /oauth/ro) checks the email and password against the
 * user stored at /users/{email} (its JSON holds "password" beside the profile fields) and issues an access
 * token, a JWT-shaped id_token, a refresh token and expires_in; GET /userinfo answers the profile of the
 * access token's user, without its password (a token it did not issue gets what is stored at /userinfo, as any
 * stored path). A wrong email or password gets Auth0's error body. The refresh_token grant answers a new access
 * token and id_token for a refresh token it issued, and Auth0's error body for any other. The paths are
 * registered as they are, so a test registering its own handler for one of them replaces this one.
 */
package curb.backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SignInEndpoints {
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern PASSWORD = Pattern.compile(",?\\s*\"password\"\\s*:\\s*\"[^\"]*\"\\s*,?");

    private SignInEndpoints() {
    }

    static void register(BackendServer server) {
        BackendServer.Handler login = (request, backend) -> {
            if ("refresh_token".equals(field(request.body, "grant_type"))) {
                String email = backend.get("/oauth/refresh/" + field(request.body, "refresh_token"));
                if (email == null) {
                    return new BackendServer.Response(403,
                            "{\"error\":\"invalid_grant\",\"error_description\":\"Unknown or invalid refresh token.\"}");
                }
                return tokens(request, backend, email, null);
            }
            String email = field(request.body, "username");
            String user = email == null ? null : backend.get("/users/" + email);
            if (user == null || !String.valueOf(field(user, "password")).equals(field(request.body, "password"))) {
                return new BackendServer.Response(401,
                        "{\"error\":\"invalid_grant\",\"error_description\":\"Wrong email or password.\"}");
            }
            String refresh = "refresh-" + UUID.randomUUID();
            backend.put("/oauth/refresh/" + refresh, email);
            return tokens(request, backend, email, refresh);
        };
        server.handle("POST", "/oauth/token", login);
        server.handle("POST", "/oauth/ro", login);
        server.handle("GET", "/userinfo", (request, backend) -> {
            String auth = request.header("Authorization");
            String email = backend.get("/oauth/tokens/" + (auth == null ? "" : auth.replaceFirst("^Bearer ", "")));
            String user = email == null ? null : backend.get("/users/" + email);
            if (user == null) {
                return null;
            }
            String profile = PASSWORD.matcher(user).replaceFirst(",").replaceFirst("^\\{\\s*,", "{")
                    .replaceFirst(",\\s*}$", "}");
            return new BackendServer.Response(200, profile.replaceFirst("^\\{", "{\"sub\":\"auth0|" + email + "\","));
        });
    }

    /** A new access token and id_token for the user, with the refresh token when one is issued. */
    private static BackendServer.Response tokens(BackendServer.Request request, BackendServer backend, String email,
                                                 String refresh) {
        long expiresIn = 86400;
        String access = "access-" + UUID.randomUUID();
        backend.put("/oauth/tokens/" + access, email);
        String claims = "{\"sub\":\"auth0|" + email + "\",\"email\":\"" + email + "\",\"aud\":\""
                + field(request.body, "client_id") + "\",\"exp\":" + (System.currentTimeMillis() / 1000 + expiresIn)
                + "}";
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String idToken = b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
        String scope = field(request.body, "scope");
        return new BackendServer.Response(200, "{\"access_token\":\"" + access + "\",\"id_token\":\"" + idToken
                + (refresh != null ? "\",\"refresh_token\":\"" + refresh : "") + "\",\"token_type\":\"Bearer\","
                + "\"expires_in\":" + expiresIn + (scope != null ? ",\"scope\":\"" + scope + "\"" : "") + "}");
    }

    private static String field(String json, String name) {
        Matcher m = FIELD.matcher(json == null ? "" : json);
        while (m.find()) {
            if (m.group(1).equals(name)) {
                return m.group(2);
            }
        }
        return null;
    }
}
