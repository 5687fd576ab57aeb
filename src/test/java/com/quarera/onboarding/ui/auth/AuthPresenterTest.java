/*
 * Drives AuthPresenter through a proxy AuthView that records each view method name with its first
 * argument, and a subclass that records onAuthorized as authorized. Each test asserts the exact
 * sequence of those calls. setUp nulls the static instance fields of PrefsManager, StatusLiveData
 * and JwtManager by reflection so each test builds them afresh. It then wires ServiceLocator with
 * the application, an AuthFacadeImpl, a fixed AppConfig and an Auth0 account at the local
 * BackendServer. signedIn stores credentials with an unsigned id token plus the verified flag and
 * driver id, and tests set StatusLiveData's connection state before calling init.
 */
package com.quarera.onboarding.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import com.auth0.android.Auth0;
import com.auth0.android.result.Credentials;
import com.auth0.android.result.UserProfile;
import com.solralio.curb.config.BackendUrl;
import com.solralio.curb.config.StorageProvider;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.ride.RideStateStore;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.api.model.DispatchRegionResponse;
import app.api.model.DriverResponse;
import app.base.BaseApplication;
import app.core2.AppConfig;
import app.core2.DriverPrefs;
import app.core2.ServiceLocator;
import app.core2.SettingsFacade;
import app.driver.status.StatusLiveData;
import app.jwt.AuthFacadeImpl;
import app.jwt.JwtManager;
import app.prefs.PrefsManager;
import curb.backend.BackendServer;

/**
 * Where checkSession sends the driver: no valid credentials, or an expired token whose refresh is refused, to the
 * sign-in screen; an unverified email to the profile fetched again with the stored credentials; verified with a
 * driver id to authorization when online and out of the flow when offline; verified without one to the profile
 * editor. After a sign-in, the profile
 * decides the same way: an unverified email to verification, no driver id on the account to the profile editor,
 * a driver id to authorization.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AuthPresenterTest {

    private BackendServer server;
    /**
     * CopyOnWriteArrayList because view calls can arrive from the thread finishing a network
     * request while awaitCall polls isEmpty on the test thread.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private AuthPresenter presenter;
    /**
     * The last Intent passed to launchIntent, kept because the logged string alone does not show
     * its target component.
     */
    private Intent launched;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        for (Class<?> c : new Class<?>[]{PrefsManager.class, StatusLiveData.class, JwtManager.class}) {
            // Each of the three classes holds a static field named instance; nulling it drops
            // whatever object an earlier test left there.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        ServiceLocator.INSTANCE.setContext(RuntimeEnvironment.getApplication());
        ServiceLocator.INSTANCE.setAuthManager(new AuthFacadeImpl());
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
        // The account the phone signs in with, its identity server being the stand-in.
        ServiceLocator.INSTANCE.getAuthManager().initAccount(RuntimeEnvironment.getApplication(),
                new Auth0("client-7", server.url()));
        // Initialised again after its instance was cleared above, before the presenter that reads
        // connection state is built.
        StatusLiveData.init(RuntimeEnvironment.getApplication());
        AuthView view = (AuthView) Proxy.newProxyInstance(AuthView.class.getClassLoader(),
                new Class<?>[]{AuthView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("launchIntent")) {
                        launched = (Intent) args[0];
                    }
                    // An entry is the method name, followed by a space and the first argument when
                    // there are arguments, giving strings such as openEmailVerification with the
                    // email.
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                });
        // Callbacks other than onAuthorized do nothing, so only view calls and authorized appear
        // in calls.
        presenter = new AuthPresenter(view) {
            @Override public void onRegistrationRequired() { }
            @Override public void onAuthorized() { calls.add("authorized"); }
            @Override public void onRegionResolved(DispatchRegionResponse.DispatchRegion region, int step,
                                                   DriverResponse dto) { }
            @Override public void onDriverInfoLoaded(DriverResponse dto) { }
            @Override public void onNoDispatchRegion(DriverResponse dto) { }
        };
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void signedIn(boolean verified, String driverId) {
        // One hour ahead, 3600_000 ms; the token's exp is in seconds, hence the division by 1000.
        long expires = System.currentTimeMillis() + 3600_000L;
        // A three-part token with an unsigned header, a payload giving subject D-1 and the expiry
        // above, and a literal signature part.
        String idToken = part("{\"alg\":\"none\"}") + "." + part("{\"sub\":\"D-1\",\"exp\":" + expires / 1000 + "}")
                + ".sig";
        JwtManager.getManager().saveCredentials(
                new Credentials(idToken, "access-token", "Bearer", "refresh-token", new Date(expires), "openid"));
        // The verified flag and driver id are set in DriverPrefs apart from the credentials; a
        // null driverId skips setDriverId.
        DriverPrefs.setDriverEmailVerified(verified);
        if (driverId != null) {
            DriverPrefs.setDriverId(driverId);
        }
    }

    private static String part(String json) {
        // URL-safe Base64 without padding or line breaks, the encoding JWT segments use.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private void awaitCall() throws InterruptedException {
        // Polls up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 seconds,
        // and returns as soon as a call is recorded; it never fails itself, the assertion after it
        // does.
        for (int i = 0; i < 200 && calls.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void noValidCredentialsOpensTheSignIn() {
        // With nothing stored, init makes exactly one call, launchIntent, whose intent targets the
        // Auth0 Lock activity.
        presenter.init();
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("launchIntent"));
        assertEquals("com.auth0.android.lock.LockActivity", launched.getComponent().getClassName());
    }

    @Test
    public void verifiedDriverWithIdIsAuthorizedOnlineAndLeavesTheFlowOffline() {
        signedIn(true, "D-1");
        // Both runs use the same stored session, so the connection state alone separates
        // authorized from cancelFlow.
        StatusLiveData.setInternetConnected();
        presenter.init();
        assertEquals(List.of("authorized"), calls);

        calls.clear();
        StatusLiveData.setInternetDisconnected();
        presenter.init();
        assertEquals(List.of("cancelFlow"), calls);
    }

    @Test
    public void expiredTokenWhoseRefreshIsRefusedEndsOnTheSignIn() {
        signedIn(true, "D-1");
        // A minute in the past, so the credentials saved next are expired; this test registers no
        // handler on the server, and the flow ends on showLockScreen.
        long expired = System.currentTimeMillis() - 60_000L;
        String idToken = part("{\"alg\":\"none\"}") + "." + part("{\"sub\":\"D-1\",\"exp\":" + expired / 1000 + "}")
                + ".sig";
        JwtManager.getManager().saveCredentials(
                new Credentials(idToken, "access-token", "Bearer", "refresh-token", new Date(expired), "openid"));
        StatusLiveData.setInternetConnected();
        presenter.init();
        assertEquals(List.of("showLockScreen"), calls);
    }

    @Test
    public void verifiedDriverWithoutIdGoesToTheProfileEditor() {
        // No connection state is set before init here.
        signedIn(true, null);
        presenter.init();
        assertEquals(List.of("openProfileEditor"), calls);
    }

    @Test
    public void unverifiedEmailIsCheckedAgainWithTheStoredCredentials() throws Exception {
        signedIn(false, "D-1");
        StatusLiveData.setInternetConnected();
        // The server answers /userinfo with an unverified email, so init's profile fetch routes to
        // email verification with that address.
        server.put("/userinfo", "{\"sub\":\"D-1\",\"email\":\"driver@fleet.example\",\"email_verified\":false}");
        presenter.init();
        awaitCall();
        assertEquals(List.of("openEmailVerification driver@fleet.example"), calls);
        // The profile request carried the stored access token as a bearer header, so the stored
        // credentials were reused.
        assertEquals("Bearer access-token", server.requests().get(0).header("authorization"));

        calls.clear();
        // Same path now answers verified: the second init ends authorized and DriverPrefs keeps
        // the flag.
        server.put("/userinfo", "{\"sub\":\"D-1\",\"email\":\"driver@fleet.example\",\"email_verified\":true}");
        presenter.init();
        awaitCall();
        assertEquals(List.of("authorized"), calls);
        assertTrue(DriverPrefs.isDriverEmailVerified());
    }

    @Test
    public void signInResultRoutesByVerifiedEmailAndTheAccountsDriverId() {
        // onAuthSuccess takes the profile directly, so no server is involved; the driver id comes
        // from the profile's extra claims.
        presenter.onAuthSuccess(profile(false, null));
        assertEquals(List.of("openEmailVerification driver@fleet.example"), calls);

        calls.clear();
        presenter.onAuthSuccess(profile(true, null));
        assertEquals(List.of("openProfileEditor"), calls);

        calls.clear();
        presenter.onAuthSuccess(profile(true, "D-9"));
        assertEquals(List.of("authorized"), calls);
        // The authorized case also writes the profile's id and email to DriverPrefs.
        assertEquals("D-9", DriverPrefs.getDriverId());
        assertEquals("driver@fleet.example", DriverPrefs.getDriverEmail());
    }

    @Test
    public void driverWithoutARegionGoesOnWithoutOne() throws Exception {
        // Only this test in the file reaches the driver backend, so it points BackendUrl.PROPERTY
        // at the server and sets RequestManager, the ride controller and the settings facade
        // first.
        System.setProperty(BackendUrl.PROPERTY, server.url());
        RequestManager.init(new StorageProvider());
        ServiceLocator.INSTANCE.setController(new RideStateStore());
        // A proxy SettingsFacade whose every method returns null.
        ServiceLocator.INSTANCE.setSettingsFacade((SettingsFacade) Proxy.newProxyInstance(
                SettingsFacade.class.getClassLoader(), new Class<?>[]{SettingsFacade.class}, (proxy, method, args) -> null));
        AppConfig config = ServiceLocator.INSTANCE.getConfig();
        // Wraps the config from setUp: getToken now gives access-token and every other method is
        // forwarded to the original.
        ServiceLocator.INSTANCE.setConfig((AppConfig) Proxy.newProxyInstance(AppConfig.class.getClassLoader(),
                new Class<?>[]{AppConfig.class}, (proxy, method, args) ->
                        method.getName().equals("getToken") ? "access-token" : method.invoke(config, args)));
        signedIn(true, "D-1");
        StatusLiveData.setInternetConnected();
        // init runs once with a verified, online driver, then calls is cleared so only
        // fetchDriverInfo's calls are compared.
        presenter.init();
        calls.clear();
        // The profile of a driver the backend has given no dispatch region yet.
        server.put("/DriverApp/v3/drivers/D-1", "{\"driver\":{\"id\":\"D-1\","
                + "\"demographic\":{\"first\":\"Ann\",\"last\":\"Lee\",\"phone\":\"5550100\"},\"clients\":[],"
                + "\"vehicles\":[{\"imsi\":\"V-7\",\"plate\":\"T 700\"}],\"regStep\":100,\"CollectPaymentInfo\":0,"
                + "\"payment\":{\"paymentType\":\"ACH\"},\"licenses\":[{\"license\":\"TX-9\",\"state\":\"NY\",\"type\":\"taxi\"}]}}");
        try {
            // awaitCall waits for the first view call; the extra idle of the main looper lets
            // calls posted after it run before the assertion.
            presenter.fetchDriverInfo();
            awaitCall();
            ShadowLooper.idleMainLooper();
        } finally {
            // Cleared in finally so the property never outlives this test, even when the fetch
            // throws.
            System.clearProperty(BackendUrl.PROPERTY);
        }
        // Exactly hideDialog then cancelFlow: a profile without a dispatch region produces no
        // other view call.
        assertEquals(List.of("hideDialog", "cancelFlow"), calls);
    }

    private static UserProfile profile(boolean verified, String driverId) {
        Map<String, Object> extra = new HashMap<>();
        if (driverId != null) {
            // The driver id travels as a custom claim in the profile's extra map under this
            // namespaced key; with a null driverId the map stays empty.
            extra.put("https://www.taxitronic.org/mdid", driverId);
        }
        // Id, name and email are fixed; the verified flag and the extra map are the only inputs
        // the tests vary.
        return new UserProfile("auth0|1", "Ann Lee", null, null, "driver@fleet.example", verified, null, null, null,
                extra, null, null, null);
    }
}
