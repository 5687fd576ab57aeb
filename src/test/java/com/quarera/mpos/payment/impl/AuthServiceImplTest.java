/*
 * Sends the SDK's initialization request to a local backend and checks what it sends and which
 * tokens it keeps. setUp points the SDK's static context, environment config and token storage at
 * test values; the storage writes into a two-slot array. initialize runs asynchronously, and the
 * test waits on a latch that both callbacks count down, with an error message kept for the
 * assertion. The recorded request must carry the API key, the token and the bearer header, and its
 * body must hold the scope and the device id. The service must then return the tokens from the
 * response.
 */
package com.quarera.mpos.payment.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.quarera.mpos.payment.api.Environment;
import com.quarera.mpos.payment.api.config.EnvironmentConfig;
import com.quarera.mpos.payment.api.connector.TokenScope;
import com.quarera.mpos.payment.impl.auth.AuthServiceImpl;
import com.quarera.mpos.payment.impl.storage.TokenStorage;
import com.quarera.network.ApiFailure;
import com.quarera.network.ResultCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.base.BaseApplication;
import curb.backend.BackendServer;
import kotlin.Unit;

/**
 * The payment SDK trades its initialization token at the initialization backend for an access and
 * a refresh token, sending the eFleet credentials and the scope, and keeps both tokens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = BaseApplication.class)
public class AuthServiceImplTest {

    /**
     * A local HTTP backend that answers the registered routes and records every request it gets.
     */
    private BackendServer server;
    /**
     * Slot 0 holds the access token and slot 1 the refresh token.
     */
    private final String[] stored = new String[2];

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        // Every POST to this path gets a 200 holding the two tokens the test expects back.
        server.handle("POST", "/sdk/payment/initialize", (request, backend) ->
                new BackendServer.Response(200, "{\"accessToken\":\"access-1\",\"refreshToken\":\"refresh-1\"}"));
        // These are static fields on the SDK, so they have to be set before the auth service is
        // made and they stay set for later tests.
        PaymentSdk.applicationContext = RuntimeEnvironment.getApplication();
        // The secure android_id is set to "sdk-1", and the assertion below finds this same value
        // as paymentSdkId in the body.
        Settings.Secure.putString(PaymentSdk.applicationContext.getContentResolver(), "android_id", "sdk-1");
        // "key-1" and "token-1" come back as the APIKey and Token headers; both URLs point at the
        // local backend.
        PaymentSdk.environmentConfig = new EnvironmentConfig(Environment.PROD, "key-1", "token-1",
                server.url() + "/", server.url() + "/", false);
        PaymentSdk.storage = new TokenStorage() {
            public String getAccessToken() { return stored[0]; }
            public void setAccessToken(String token) { stored[0] = token; }
            public String getRefreshToken() { return stored[1]; }
            public void setRefreshToken(String token) { stored[1] = token; }
            public void clearTokens() { stored[0] = null; stored[1] = null; }
        };
    }

    @After
    public void tearDown() {
        // Closes the backend after each test so it does not outlive the test.
        server.close();
    }

    @Test
    public void initializeSendsTheInitTokenAndStoresBothTokens() throws Exception {
        // Starts out non-null, so if neither callback runs the null check below fails.
        final String[] error = {"no result"};
        final CountDownLatch done = new CountDownLatch(1);
        AuthServiceImpl auth = new AuthServiceImpl();
        // The EQUIPMENT scope is sent as "device" in the body, as the assertion below shows.
        auth.initialize("init-7", TokenScope.EQUIPMENT, new ResultCallback<Unit>() {
            @Override
            public void onSuccess(Unit body) {
                error[0] = null;
                done.countDown();
            }

            @Override
            public void onError(ApiFailure failure) {
                error[0] = failure.getErrorMessage();
                done.countDown();
            }
        });
        // Waits for up to 20 seconds, and await returns false if neither callback came in that
        // time.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertNull(error[0]);

        // The first request the backend recorded, which is the initialization call.
        BackendServer.Request request = server.requests().get(0);
        assertEquals("key-1", request.header("APIKey"));
        assertEquals("token-1", request.header("Token"));
        // The initialization token is sent as a bearer token, giving "Bearer init-7".
        assertEquals("Bearer init-7", request.header("Authorization"));
        assertTrue(request.body, request.body.contains("\"scope\":\"device\""));
        assertTrue(request.body, request.body.contains("\"paymentSdkId\":\"sdk-1\""));
        // Read through the service's getters, which serve the tokens saved from the response.
        assertEquals("access-1", auth.getToken());
        assertEquals("refresh-1", auth.getRefreshToken());
    }
}
