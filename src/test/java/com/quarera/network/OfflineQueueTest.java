/*
 * Runs the stored-request queue end to end against a local BackendServer. A LogUpload is enqueued
 * while BackendUrl.PROPERTY points at a port with nothing listening, so the send fails and the row
 * stays in the Room table. The property is then switched to the server and a network-available
 * callback is fired, after which the upload arrives and the row is gone. setUp registers a builder
 * under TYPE so stored rows of that type become LogUpload objects again. It also hooks
 * RequestStoreControllerImpl's result receiver to the current latch, which the test awaits after
 * both the failed and the successful attempt.
 */
package com.quarera.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.quarera.network.database.RequestEntity;
import com.quarera.network.database.dao.RequestDao;
import com.quarera.network.impl.NetworkStoredRequest;
import com.quarera.network.impl.RequestStoreControllerImpl;
import com.solralio.curb.api.DriverLogApi;
import com.solralio.curb.config.BackendUrl;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import app.base.BaseApplication;
import curb.backend.BackendServer;
import retrofit2.Call;

/**
 * A stored request that cannot be sent stays in the Room queue and is sent when the network comes
 * back, then leaves the queue.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = BaseApplication.class)
public class OfflineQueueTest {

    /**
     * Type key shared by the registered builder, toModel and the rows saved directly in
     * storedRequestsComeBackOldestFirst.
     */
    private static final String TYPE = "test-log-upload";

    private BackendServer server;
    /**
     * volatile because the result receiver reads it when a send attempt ends, which can be off the
     * test thread, while the test replaces it before each phase.
     */
    private volatile CountDownLatch resent;

    /** Uploads a log line to the log host; rebuilt from its stored entity by the registry. */
    static class LogUpload extends NetworkStoredRequest<Void> {
        private final String id;
        private final String body;

        LogUpload(String id, String body) {
            this.id = id;
            this.body = body;
        }

        @Override
        public String getEndpoint() {
            // The host given here is fixed, yet the test steers the upload by setting
            // BackendUrl.PROPERTY, and the server does receive it.
            return BackendUrl.of("https://dispatch-api.taxiservice.example/");
        }

        @Override
        public Call<Void> prepare() {
            // A new ApiClient is built on each prepare; the upload lands under /drivers/d1/logs/
            // followed by the id, the path the first test reads back.
            return new ApiClient(getEndpoint()).createService(DriverLogApi.class)
                    .uploadDriverLog("d1", id, RequestBody.create(MediaType.parse("application/json"), body));
        }

        @Override
        public RequestEntity toModel() {
            // The date stored here is what the second test shows getAll ordering by.
            return new RequestEntity(id, body, TYPE, 0, new Date());
        }

        @Override
        public String getId() {
            return id;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        new TestInjector().injectDeps(RuntimeEnvironment.getApplication());
        // The registry is a process-wide singleton, so a builder left under TYPE by an earlier
        // test is removed before put.
        if (DatabaseRequestBuilderRegistry.INSTANCE.canHandle(TYPE)) {
            DatabaseRequestBuilderRegistry.INSTANCE.remove(TYPE);
        }
        DatabaseRequestBuilderRegistry.INSTANCE.put(TYPE, new RequestBuilder() {
            @Override
            public Request fromModel(RequestEntity model) {
                // Rebuilds the request from the same id and body toModel wrote, so a resent upload
                // carries the original payload.
                return new LogUpload(model.getId(), model.getBody());
            }

            @Override
            public String getType() {
                return TYPE;
            }
        });
        // The receiver dereferences resent when it fires, so each phase must assign a fresh latch
        // before triggering a send.
        RequestStoreControllerImpl.Companion.setResultReceiver(() -> {
            resent.countDown();
            return Unit.INSTANCE;
        });
    }

    @After
    public void tearDown() {
        // Cleared so later tests never count down this instance's latch.
        RequestStoreControllerImpl.Companion.setResultReceiver(null);
        server.close();
        // The backend property is JVM-wide and must not carry over into other tests.
        System.clearProperty(BackendUrl.PROPERTY);
    }

    /** Room refuses the main thread, so the queue is read from another one. */
    private static int storedCount() throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> InternalDependencies.INSTANCE.getDatabase().requestDao().getAll().size()).get();
    }

    private void awaitResend() throws InterruptedException {
        // Fails the test rather than hang when no send attempt finishes within 20 seconds.
        assertTrue(resent.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void offlineRequestIsKeptAndSentWhenTheNetworkIsBack() throws Exception {
        // Binding port 0 and closing the socket at once gives a local port with nothing listening,
        // so the first send cannot connect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(BackendUrl.PROPERTY, "http://127.0.0.1:" + closedPort);
        resent = new CountDownLatch(1);

        new LogUpload("log-1", "{\"line\":\"first\"}").enqueue();
        // The failed attempt still fires the receiver, and the request must then remain stored.
        awaitResend();

        assertEquals(1, storedCount());

        System.setProperty(BackendUrl.PROPERTY, server.url());
        resent = new CountDownLatch(1);
        Context context = RuntimeEnvironment.getApplication();
        // enable registers the connectivity callback; the loop then calls onAvailable on every
        // callback the shadow ConnectivityManager holds, which is what starts the resend.
        InternalDependencies.INSTANCE.getConnectivityCallback().enable(context);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        awaitResend();

        // The server holds exactly the stored body under the path for driver d1 and id log-1, so
        // the upload went out once with its payload.
        assertEquals(Collections.singletonList("{\"line\":\"first\"}"), server.collection("/drivers/d1/logs/log-1"));
        assertEquals(0, storedCount());
        InternalDependencies.INSTANCE.getConnectivityCallback().disable(context);
    }

    @Test
    public void storedRequestsComeBackOldestFirst() throws Exception {
        // Saves and the read happen in one task off the test thread, for the same reason
        // storedCount uses an executor.
        RequestDao dao = InternalDependencies.INSTANCE.getDatabase().requestDao();
        List<String> ids = Executors.newSingleThreadExecutor().submit(() -> {
            // The newer row is saved first, so insertion order would list it first and fail; only
            // ordering by the stored date puts older ahead.
            dao.save(new RequestEntity("newer", "{}", TYPE, 0, new Date(1_700_000_000_000L)));
            dao.save(new RequestEntity("older", "{}", TYPE, 0, new Date(1_600_000_000_000L)));
            List<String> order = new ArrayList<>();
            for (RequestEntity entity : dao.getAll()) {
                order.add(entity.getId());
            }
            return order;
        }).get();

        assertEquals(Arrays.asList("older", "newer"), ids);
    }
}
