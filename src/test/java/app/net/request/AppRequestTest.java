/*
 * Sends a LookupRequest to a local BackendServer and checks the path and two headers the server
 * recorded. Setup publishes the server URL through the BackendUrl system property. It then makes
 * sure JwtManager exists and holds unexpired credentials, initialises RequestManager, and installs
 * an AppConfig whose token comes from JwtManager. The callback is awaited with a latch under
 * Robolectric's instrumentation-test looper mode, where the main looper runs on its own thread.
 */
package app.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.auth0.android.Auth0;
import com.auth0.android.result.Credentials;
import com.solralio.curb.config.BackendUrl;
import com.solralio.curb.config.StorageProvider;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.core.ResultCallback2;

import java.util.Date;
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

import app.api.model.VehiclesDto;
import app.base.BaseApplication;
import app.core2.AppConfig;
import app.core2.ServiceLocator;
import app.jwt.JwtManager;
import curb.backend.BackendServer;

/**
 * A request of the app.net.request bases reaches the backend stand-in at the base URL, carrying
 * the driver's token and the client id in its APIKey and Token headers.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = BaseApplication.class)
public class AppRequestTest {

    /**
     * Created fresh for each test and closed in tearDown along with clearing the URL property.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        System.setProperty(BackendUrl.PROPERTY, server.url());
        // getInstance throws NullPointerException until init has run, so the catch initialises
        // JwtManager only when no instance exists yet.
        try {
            JwtManager.getInstance();
        } catch (NullPointerException notInitialised) {
            JwtManager.init(RuntimeEnvironment.getApplication(), new Auth0("client-id", "login.example"));
        }
        // The expiry is an hour ahead, so the token is still valid when the request reads it; the
        // second argument, driver-jwt, is the value expected in the APIKey header.
        JwtManager.getManager().saveCredentials(new Credentials(null, "driver-jwt", "Bearer", null,
                new Date(System.currentTimeMillis() + 3600_000L), null));
        RequestManager.init(new StorageProvider());
        // Only getAuth0ClientId and getToken feed the asserted headers; the other getters return
        // empty strings or a fixed scheme.
        ServiceLocator.INSTANCE.setConfig(new AppConfig() {
            public String getAuth0Scheme() { return "demo"; }
            public String getAuth0ClientId() { return "client-7"; }
            public String getPrivacyPolicyUrl() { return ""; }
            public String getTosUrl() { return ""; }
            public String getFileProviderAuthority() { return ""; }
            public String getMapboxAccessToken() { return ""; }
            public String getEfleetApiToken() { return ""; }
            public String getEfleetApiKey() { return ""; }
            // as ResourceConfig: the driver's token is JwtManager's
            public String getToken() { return JwtManager.getToken(); }
        });
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty(BackendUrl.PROPERTY);
    }

    @Test
    public void requestReachesTheBackendWithTheDriversTokenAndClientId() throws Exception {
        // The server answers this path with an empty JSON object, and the test expects that to end
        // in onSuccess.
        server.put("/DriverApp/v3/vehicle/drivers/plate-1", "{}");
        // Starts as "no result" so that the error stays set unless onSuccess runs. Each callback
        // writes it before counting down, so the read after await sees that write.
        final String[] error = {"no result"};
        final CountDownLatch done = new CountDownLatch(1);
        new LookupRequest("plate-1").execute(new ResultCallback2<VehiclesDto>() {
            @Override
            public void onSuccess(VehiclesDto result) {
                error[0] = null;
                done.countDown();
            }

            @Override
            public void onError(String message) {
                error[0] = message;
                done.countDown();
            }
        });
        // Waits up to 20 seconds; await returns false on timeout, which fails the test.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertNull(error[0]);

        BackendServer.Request request = server.requests().get(0);
        assertEquals("/DriverApp/v3/vehicle/drivers/plate-1", request.path);
        // The access token held by JwtManager arrives in APIKey, and the configured client id
        // arrives in Token.
        assertEquals("driver-jwt", request.header("APIKey"));
        assertEquals("client-7", request.header("Token"));
    }
}
