/*
 * Checks when the connector is ready to use for four pairs of access and refresh tokens. Each case
 * puts a fresh environment config and an auth service stub into the SDK's static fields and then
 * asks a new connector. An access token whose exp lies an hour ahead is ready when a refresh token
 * is present. An expired exp, a missing refresh token or a token that isn't in three dot-separated
 * parts is not.
 */
package com.quarera.mpos.payment.impl.connector;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quarera.mpos.payment.api.Environment;
import com.quarera.mpos.payment.api.config.EnvironmentConfig;
import com.quarera.mpos.payment.api.connector.TokenScope;
import com.quarera.mpos.payment.impl.PaymentSdk;
import com.quarera.mpos.payment.impl.auth.AuthService;
import com.quarera.network.ResultCallback;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import kotlin.Unit;

/**
 * The connector is ready to use only while it holds both tokens and the access token's "exp" has
 * not passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CurbPayConnectorImplTest {

    /**
     * exp is in seconds since the epoch: the current milliseconds over 1000, plus the offset, so
     * -60 gives a time a minute ago.
     */
    private static String jwtExpiringIn(long seconds) {
        long exp = System.currentTimeMillis() / 1000 + seconds;
        // The payload segment is the JSON {"exp":...} in standard Base64.
        String payload = Base64.getEncoder().encodeToString(("{\"exp\":" + exp + "}").getBytes(StandardCharsets.UTF_8));
        // The first and third segments are fixed text; only the payload's exp varies between
        // cases.
        return "e30." + payload + ".sig";
    }

    /**
     * The stub serves the given tokens through getToken and getRefreshToken, and the connector
     * reads them through the static auth field.
     */
    private static boolean readyWith(String accessToken, String refreshToken) {
        PaymentSdk.environmentConfig = new EnvironmentConfig(Environment.PROD, "key", "token",
                "http://127.0.0.1:9/", "http://127.0.0.1:9/", false);
        PaymentSdk.auth = new AuthService() {
            public void initialize(String token, TokenScope scope, ResultCallback<Unit> callback) { }
            public void clearTokens() { }
            public String getRefreshToken() { return refreshToken; }
            public String getToken() { return accessToken; }
            public String refreshToken() { return null; }
        };
        return new CurbPayConnectorImpl().isReadyToUse();
    }

    @Test
    public void readyOnlyWithBothTokensAndAnUnexpiredAccessToken() {
        assertTrue(readyWith(jwtExpiringIn(3600), "refresh"));
        // The exp lies 60 seconds in the past, so the token has expired.
        assertFalse(readyWith(jwtExpiringIn(-60), "refresh"));
        // An access token that is still valid is not enough without a refresh token.
        assertFalse(readyWith(jwtExpiringIn(3600), null));
        // Has no dot-separated payload to read an exp from.
        assertFalse(readyWith("not-a-jwt", "refresh"));
    }
}
