/*
 * The payment endpoints of the backend stand-in that compute their answer: the driver API issues a payment
 * SDK initialization token for a driver, the payment library's initialization host trades such a token for an
 * access token (a JWT whose "exp" claim the library reads) and a refresh token, and trades a refresh token
 * for a new pair. Every token issued is stored, and only stored tokens are accepted. The card host
 * (e285/payment, the E285 reader's sale) approves each sale for its amount (action code 000, an
 * authorization code made from the request) with the card's type and masked number.
 */
package curb.backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PaymentEndpoints {
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"");

    private PaymentEndpoints() {
    }

    static void register(BackendServer server) {
        server.handle("POST", ".*/drivers/([^/]+)/tokens", (request, backend) -> {
            String token = "init-" + UUID.randomUUID();
            backend.put("/sdk/payment/tokens/" + token, request.match.group(1));
            return new BackendServer.Response(200, "{\"paymentSdkInitToken\":\"" + token + "\"}");
        });
        server.handle("POST", "/sdk/payment/initialize", (request, backend) -> {
            String driver = backend.get("/sdk/payment/tokens/" + bearer(request));
            if (driver == null) {
                return new BackendServer.Response(401, "{\"error\":\"unknown initialization token\"}");
            }
            return tokens(backend, field(request.body, "paymentSdkId"), field(request.body, "scope"));
        });
        server.handle("POST", ".*/e285/payment", (request, backend) -> {
            // The card data (track 2, which the reader stand-in does not encrypt) gives the card's number.
            String pan = new String(Base64.getDecoder().decode(field(request.body, "track2")), StandardCharsets.US_ASCII)
                    .replaceFirst("=.*", "");
            String masked = pan.replaceAll(".(?=.{4})", "*");
            String auth = String.format("%06d", Math.abs(request.body.hashCode()) % 1000000);
            return new BackendServer.Response(200, "{\"responseCode\":\"000\",\"message\":\"Approved\","
                    + "\"authCode\":\"" + auth + "\",\"cardType\":\"" + (pan.startsWith("4") ? "VISA" : "CARD")
                    + "\",\"maskedPan\":\"" + masked + "\",\"serverTransactionId\":\"" + UUID.randomUUID()
                    + "\",\"amount\":\"" + field(request.body, "amount") + "\"}");
        });
        server.handle("POST", "/sdk/payment/refresh", (request, backend) -> {
            String grant = backend.get("/sdk/payment/refresh/" + bearer(request));
            if (grant == null) {
                return new BackendServer.Response(401, "{\"error\":\"unknown refresh token\"}");
            }
            return tokens(backend, field(grant, "paymentSdkId"), field(grant, "scope"));
        });
    }

    private static BackendServer.Response tokens(BackendServer backend, String sdkId, String scope) {
        long exp = System.currentTimeMillis() / 1000 + 3600;
        String claims = "{\"sub\":\"" + sdkId + "\",\"scope\":\"" + scope + "\",\"exp\":" + exp + "}";
        Base64.Encoder b64 = Base64.getEncoder();
        String access = b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
        String refresh = "refresh-" + UUID.randomUUID();
        backend.put("/sdk/payment/refresh/" + refresh,
                "{\"paymentSdkId\":\"" + sdkId + "\",\"scope\":\"" + scope + "\"}");
        return new BackendServer.Response(200,
                "{\"accessToken\":\"" + access + "\",\"refreshToken\":\"" + refresh + "\"}");
    }

    private static String bearer(BackendServer.Request request) {
        String auth = request.header("Authorization");
        return auth == null ? "" : auth.replaceFirst("^Bearer ", "");
    }

    private static String field(String json, String name) {
        Matcher m = FIELD.matcher(json == null ? "" : json);
        while (m.find()) {
            if (m.group(1).equals(name)) {
                return m.group(2);
            }
        }
        return "";
    }
}
