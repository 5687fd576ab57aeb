/*
 * Sends a real ApiClient request through AuthorizationInterceptor to a local BackendServer, with
 * an in-memory AuthDataSource whose token starts at t0 and whose refreshes are logged. In the
 * first test the server answers 401 unless the header carries t1, so one refresh must lead to a
 * successful resend. In the second it always answers 401, and the interceptor must stop after its
 * third refresh and hand the last 401 back as a response rather than throw.
 */
package com.quarera.network.auth;

import static org.junit.Assert.assertEquals;

import com.quarera.network.ApiClient;
import com.solralio.curb.api.DriverSessionApi;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import curb.backend.BackendServer;
import retrofit2.Response;

/**
 * A 401 makes the interceptor refresh the token and send the request again, at most three times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AuthorizationInterceptorTest {

    private static final String SOUND_PATH = "/drivers/d1/settings/base/beep.mp3";

    private BackendServer server;
    /**
     * Each refresh appends its token here; the list's size numbers the next token and feeds the
     * assertions.
     */
    private final List<String> refreshes = new ArrayList<>();

    /** Token "t0"; each refresh gives "t1", "t2", ... */
    private final AuthDataSource tokens = new AuthDataSource() {
        private String token = "t0";

        @Override
        public String getToken() {
            return token;
        }

        @Override
        public String refreshToken() {
            // Numbered from the list size: the first refresh gives t1 (size 0 plus 1), the third
            // gives t3.
            token = "t" + (refreshes.size() + 1);
            refreshes.add(token);
            return token;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Response<ResponseBody> fetch() throws Exception {
        // The trailing slash makes the Retrofit base URL end in one; the interceptor is added
        // before the service is created.
        return new ApiClient(server.url() + "/")
                .addInterceptor(new AuthorizationInterceptor(tokens))
                .createService(DriverSessionApi.class)
                .getSoundFile("d1", "beep.mp3")
                .execute();
    }

    @Test
    public void requestIsResentWithTheRefreshedToken() throws Exception {
        // Only the token from the first refresh is accepted; t0 or any other value gets a 401 with
        // no body.
        server.handle("GET", SOUND_PATH, (request, backend) -> "Bearer t1".equals(request.header("Authorization"))
                ? new BackendServer.Response(200, "sound")
                : new BackendServer.Response(401, null));

        Response<ResponseBody> response = fetch();

        assertEquals(200, response.code());
        assertEquals("sound", response.body().string());
        assertEquals(1, refreshes.size());
        // Request 0 carried the original token and request 1 the refreshed one, so the header is
        // rewritten on the resend.
        assertEquals("Bearer t0", server.requests().get(0).header("Authorization"));
        assertEquals("Bearer t1", server.requests().get(1).header("Authorization"));
    }

    @Test
    public void refreshingStopsAfterThreeAttempts() throws Exception {
        server.handle("GET", SOUND_PATH, (request, backend) -> new BackendServer.Response(401, null));

        Response<ResponseBody> response = fetch();

        assertEquals(401, response.code());
        // Three refreshes and four requests: the first send with t0 plus one resend after each
        // refresh, the last carrying t3.
        assertEquals(3, refreshes.size());
        assertEquals(4, server.requests().size());
        assertEquals("Bearer t3", server.requests().get(3).header("Authorization"));
    }
}
