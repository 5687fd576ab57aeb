/*
 * Runs AuthManager.login against a local BackendServer whose /oauth/token always answers 401 with
 * a chosen JSON body. The test records which OnboardingCallback method fired as a short outcome
 * string. The login helper blocks up to 20 seconds on a latch that any of the three callbacks
 * releases. It also checks that the first request recorded went to /oauth/token. Each test then
 * compares the outcome for one error body.
 */
package com.quarera.onboarding.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solralio.curb.config.BackendUrl;
import com.solralio.curb.config.StorageProvider;
import com.solralio.curb.network.core.RequestManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.base.BaseApplication;
import app.core2.AppConfig;
import app.core2.ServiceLocator;
import curb.backend.BackendServer;

/**
 * Password login posts to oauth/token; an "unauthorized" answer described as MFA_REQUIRED starts
 * the code step, any other error reaches the caller with its description.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = BaseApplication.class)
public class AuthManagerTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        // Set before RequestManager.init, so the request setup made there happens with the
        // server's address already in place.
        System.setProperty(BackendUrl.PROPERTY, server.url());
        RequestManager.init(new StorageProvider());
        // Only the scheme and client id carry values; the other settings are empty and getToken
        // gives null, so login starts with no stored token.
        ServiceLocator.INSTANCE.setConfig(new AppConfig() {
            public String getAuth0Scheme() { return "demo"; }
            public String getAuth0ClientId() { return "client-7"; }
            public String getPrivacyPolicyUrl() { return ""; }
            public String getTosUrl() { return ""; }
            public String getFileProviderAuthority() { return ""; }
            public String getMapboxAccessToken() { return ""; }
            public String getEfleetApiToken() { return ""; }
            public String getEfleetApiKey() { return ""; }
            public String getToken() { return null; }
        });
    }

    @After
    public void tearDown() {
        server.close();
        // The backend property is JVM-wide and is cleared so it does not carry over into other
        // tests.
        System.clearProperty(BackendUrl.PROPERTY);
    }

    private String login(String errorBody) throws Exception {
        server.handle("POST", "/oauth/token", (request, s) -> new BackendServer.Response(401, errorBody));
        // The one-element array lets the anonymous callback write the result; countDown before
        // await orders that write before outcome[0] is read.
        final String[] outcome = {null};
        final CountDownLatch done = new CountDownLatch(1);
        AuthManager.login("secret", new OnboardingCallback() {
            @Override
            public void onStarted() {
                outcome[0] = "started";
                done.countDown();
            }

            @Override
            public void onError(String errorId) {
                outcome[0] = "error:" + errorId;
                done.countDown();
            }

            @Override
            public void onSuccess() {
                outcome[0] = "success";
                done.countDown();
            }
        });
        // Fails rather than hang when no callback fires within 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("/oauth/token", server.requests().get(0).path);
        return outcome[0];
    }

    @Test
    public void mfaRequiredStartsTheCodeStep() throws Exception {
        // A 401 whose error_description is MFA_REQUIRED must end in onStarted, not onError.
        assertEquals("started",
                login("{\"error\":\"unauthorized\",\"error_description\":\"MFA_REQUIRED\"}"));
    }

    @Test
    public void otherErrorsReachTheCallerWithTheirDescription() throws Exception {
        // onError receives the error_description text, not the error code invalid_grant.
        assertEquals("error:Wrong email or password.",
                login("{\"error\":\"invalid_grant\",\"error_description\":\"Wrong email or password.\"}"));
    }
}
