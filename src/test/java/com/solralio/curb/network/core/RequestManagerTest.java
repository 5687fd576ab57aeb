/*
 * Each test starts a fresh BackendServer, points BackendUrl.PROPERTY at it, saves an access token
 * and re-initialises RequestManager. It then sends a vehicle action for driver d1, session s1 and
 * vehicle v1, and waits on a latch for the callback. Backend handlers replace the default reply to
 * force 401s or an empty body, and server.requests() and server.collection() show what arrived.
 * Queue state is read from the Room request table on a worker thread.
 */
package com.solralio.curb.network.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.auth0.android.Auth0;
import com.auth0.android.result.Credentials;
import com.quarera.persistence.db.RequestDatabase;
import com.solralio.curb.api.DriverSessionApi;
import com.solralio.curb.config.BackendUrl;
import com.solralio.curb.config.StorageProvider;
import com.solralio.curb.model.AppConfigDto;
import com.solralio.curb.model.SessionDto;
import com.solralio.curb.model.SessionEventDto;
import com.solralio.curb.pubnub.request.SessionEventUploadRequest;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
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
import app.jwt.JwtManager;
import curb.backend.BackendServer;

/**
 * The program's HTTP stack (RequestManager with the production config) against the backend
 * stand-in: the request reaches it with the JWT, a 401 is retried once with the current token, and a
 * cacheable request goes through the request queue. The main looper runs on its own thread, as on a device,
 * where Retrofit hands each result.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = BaseApplication.class)
public class RequestManagerTest {

    /**
     * Built from the ids and action name that action() passes to SessionEventUploadRequest.
     */
    private static final String ACTION_PATH = "/drivers/d1/offers/s1/vehicles/v1/start";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        System.setProperty(BackendUrl.PROPERTY, server.url());
        // JwtManager is set up once per process: a NullPointerException from getInstance() is
        // taken to mean it is not yet initialised.
        try {
            JwtManager.getInstance();
        } catch (NullPointerException notInitialised) {
            JwtManager.init(RuntimeEnvironment.getApplication(), new Auth0("client-id", "login.example"));
        }
        // The token is saved and the property set before RequestManager.init runs, so the first
        // request carries token-1.
        saveToken("token-1");
        RequestManager.init(new StorageProvider());
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty(BackendUrl.PROPERTY);
    }

    private static void saveToken(String token) {
        // The access token goes in the second argument and expires one hour (3,600,000 ms) ahead,
        // so it is still valid; the header checks expect "Bearer " plus this value.
        JwtManager.getManager().saveCredentials(new Credentials(null, token, "Bearer", null, new Date(System.currentTimeMillis() + 3600_000L), null));
    }

    private static SessionEventUploadRequest action(boolean cacheable) {
        SessionEventDto dto = new SessionEventDto("N", "40.7", "-73.9", "20240101 10:00:00");
        return new SessionEventUploadRequest(dto, "d1", "s1", "v1", "start", cacheable);
    }

    /** Sends a vehicle action and returns null on success, else the error message. */
    private static String send() throws InterruptedException {
        // A one-element array lets the anonymous callback write the result; "no result" remains
        // only if neither callback runs, and then the await below fails first.
        final String[] error = {"no result"};
        final CountDownLatch done = new CountDownLatch(1);
        RequestManager.getInstance().execute(action(false), new ResultCallback2<Object>() {
            @Override
            public void onSuccess(Object result) {
                error[0] = null;
                done.countDown();
            }

            @Override
            public void onError(String message) {
                error[0] = message;
                done.countDown();
            }
        });
        // The test thread can block here because this looper mode runs the main looper on its own
        // thread, where the callback arrives; 20 s is the limit.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return error[0];
    }

    @Test
    public void requestReachesTheBackendWithTheBearerToken() throws Exception {
        assertNull(send());

        List<String> received = server.collection(ACTION_PATH);
        assertEquals(1, received.size());
        assertTrue(received.get(0), received.get(0).contains("\"latitude\":\"40.7\""));
        assertEquals("Bearer token-1", server.requests().get(0).header("Authorization"));
    }

    @Test
    public void unauthorizedIsRetriedOnceWithTheCurrentToken() throws Exception {
        // The first call carries token-1, so the handler saves token-2 and answers 401; the retry
        // reads the now current token and gets 200.
        server.handle("POST", ACTION_PATH, (request, backend) -> {
            if ("Bearer token-2".equals(request.header("Authorization"))) {
                return new BackendServer.Response(200, "{}");
            }
            // the token is renewed elsewhere while this request fails
            saveToken("token-2");
            return new BackendServer.Response(401, "{\"error\":\"expired\"}");
        });

        assertNull(send());

        List<BackendServer.Request> requests = server.requests();
        assertEquals(2, requests.size());
        assertEquals("Bearer token-1", requests.get(0).header("Authorization"));
        assertEquals("Bearer token-2", requests.get(1).header("Authorization"));
        assertEquals("true", requests.get(1).header("Refresh-Attempt"));
    }

    @Test
    public void unauthorizedRetryIsSentOnlyOnce() throws Exception {
        // Every call gets 401, so the retry also fails and its body becomes the error message; 2
        // requests means the original plus exactly one retry.
        server.handle("POST", ACTION_PATH, (request, backend) -> new BackendServer.Response(401, "{\"error\":\"denied\"}"));

        assertEquals("{\"error\":\"denied\"}", send());
        assertEquals(2, server.requests().size());
    }

    @Test
    public void cacheableActionIsSentFromTheRequestQueueAndLeavesIt() throws Exception {
        RequestManager.getInstance().execute(action(true), new ResultCallback2<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(String message) {
            }
        });

        // Polls for up to 20 s until the server has the action and the queue is empty again.
        long deadline = System.currentTimeMillis() + 20_000L;
        while ((server.collection(ACTION_PATH).isEmpty() || queued() > 0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(1, server.collection(ACTION_PATH).size());
        assertEquals(0, queued());
    }

    /** Room refuses the main thread, so the queue is read from another one. */
    private static int queued() throws Exception {
        return Executors.newSingleThreadExecutor().submit(
                () -> RequestDatabase.getInstance().getRequestDao().getByUserId("d1").size()).get();
    }

    @Test
    public void emptySuccessBodyIsReadAsNull() throws Exception {
        // A 200 with an empty body; the call must succeed with a null body rather than fail to
        // parse.
        server.handle("PUT", "/drivers/d1/sessions", (request, backend) -> new BackendServer.Response(200, ""));
        DriverSessionApi api = new ServiceFactory().createService(DriverSessionApi.class,
                RequestManager.getInstance().getConfig().getPubNubUrl());

        retrofit2.Response<AppConfigDto> response = api.updateSession("d1", new SessionDto()).execute();

        assertTrue(response.isSuccessful());
        assertNull(response.body());
    }
}
