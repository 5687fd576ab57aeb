/*
 * Shared setup for the main-screen tests. startBackend creates the local server, stores it in the
 * static field and points the app at it. signIn and goOnlineConfig then fill that server with the
 * driver's records and write credentials and prefs on the phone, so startBackend has to come
 * first. part builds the base64url segments of an unsigned test token. launch prepares the phone's
 * settings, permissions and location, then follows the chain of activities started from the
 * launcher and returns the last one shown.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.util.Base64;

import com.auth0.android.result.Credentials;
import com.solralio.curb.config.BackendUrl;

import app.core2.DriverPrefs;
import app.jwt.JwtManager;
import curb.backend.BackendServer;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import android.app.Application;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;


import java.nio.charset.StandardCharsets;
import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in driver on a phone set up as the app needs it, and the backend that knows the driver: what the
 * main-screen tests start from.
 */
final class SignedInDriver {
    /**
     * The driver id used in every backend path, in the token subject and in the stored prefs.
     */
    static final String DRIVER = "1001";
    /**
     * Set by startBackend and read by signIn, goOnlineConfig and the tests; it stays null until
     * startBackend runs.
     */
    static BackendServer backend;

    static BackendServer startBackend() throws Exception {
        backend = new BackendServer();
        System.setProperty(BackendUrl.PROPERTY, backend.url());
        return backend;
    }

    /** What the sign-in leaves: stored credentials, the driver's email (verified) and id. */
    static void signIn() {
        // The backend knows the driver: a vehicle, a region, onboarding done (step 100).
        backend.put("/DriverApp/v3/drivers/" + DRIVER, "{\"driver\":{\"id\":\"" + DRIVER + "\","
                + "\"demographic\":{\"first\":\"Ann\",\"last\":\"Lee\",\"phone\":\"5550100\"},\"clients\":[],"
                + "\"vehicles\":[{\"imsi\":\"V-7\",\"plate\":\"T 700\"}],\"dispatchRegionId\":7,\"regStep\":100,"
                + "\"CollectPaymentInfo\":0,\"payment\":{\"paymentType\":\"ACH\"},\"licenses\":[{\"license\":\"TX-9\",\"state\":\"NY\",\"type\":\"taxi\"}]}}");
        backend.put("/DriverApp/v3/drivers/" + DRIVER + "/paymentMethods", "{\"paymentMethods\":[]}");
        // Region 7 here matches the dispatchRegionId in the driver record above.
        backend.put("/DriverApp/v3/dispatchregion/7", "{\"GetDispatchRegionResult\":[{\"dispatchRegionId\":7,"
                + "\"serviceTypes\":[{\"regulated\":0,\"driverReadOnly\":0,\"serviceTypeName\":\"Taxi\"}]}]}");
        // One hour ahead, in milliseconds; the token's exp claim is this value divided by 1000, in
        // seconds.
        long expires = System.currentTimeMillis() + 3600_000L;
        // Three dot-separated parts: a header with alg none, a payload with the driver as sub plus
        // the exp, and a fixed third part. The same expiry goes into the Credentials date.
        String idToken = part("{\"alg\":\"none\"}") + "." + part("{\"sub\":\"" + DRIVER + "\",\"exp\":"
                + expires / 1000 + "}") + ".sig";
        JwtManager.getManager().saveCredentials(
                new Credentials(idToken, "access-token", "Bearer", "refresh-token", new Date(expires), "openid"));
        DriverPrefs.setDriverEmail("driver@fleet.example");
        DriverPrefs.setDriverEmailVerified(true);
        DriverPrefs.setDriverId(DRIVER);
    }

    /** The app configuration the backend keeps for the driver, sent when a session starts. */
    static void goOnlineConfig() {
        // The config ends with an expiration key, which RideOfferAppTest.marketFees relies on to
        // insert a marketId; the channel is driver- followed by the driver id.
        backend.put("/drivers/" + DRIVER + "/config", "{\"pnCredentials\":{\"publishKey\":\"pub-1\","
                + "\"subscribeKey\":\"sub-1\",\"authKey\":\"auth-1\",\"channel\":\"driver-" + DRIVER + "\"},"
                + "\"eFleetConfig\":{\"dispatcherId\":\"DSP-3\",\"driverId\":\"" + DRIVER + "\",\"gpsRate\":30},"
                + "\"expiration\":3600}");
    }

    static String part(String json) {
        // Uses the URL-safe alphabet with no padding and no line breaks, the form each token
        // segment takes.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    static Activity launch() throws Exception {
        Application application = (Application) InstrumentationRegistry.getInstrumentation().getTargetContext()
                .getApplicationContext();
        // Turns on automatic date, time and zone and sets a fixed device id before any activity
        // starts.
        Settings.Global.putInt(application.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(application.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The driver has granted what the app asks for, and location is on.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        // Turns location on with both the GPS and network providers, then feeds one GPS fix
        // stamped with the current time.
        LocationManager locations = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7484);
        here.setLongitude(-73.9857);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        // The launcher class is loaded by name.
        Intent intent = new Intent(application, Class.forName("com.quarera.onboarding.ui.auth.LauncherActivity"));
        Activity[] shown = new Activity[1];
        // Follows the activity chain and stops when no next activity was started, when its intent
        // resolves to no activity, or after five launches.
        for (int started = 0; intent != null && intent.resolveActivity(application.getPackageManager()) != null
                && started < 5; started++) {
            // Records each launched activity, so the one returned is the last in the chain.
            ActivityScenario.launch(intent).onActivity(activity -> shown[0] = activity);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            // Waits up to 50 times 100 ms, about five seconds, for the next started intent. The
            // assignment inside the condition leaves intent null when none comes, which ends the
            // outer loop.
            for (int i = 0; i < 50 && (intent = shadowOf(application).getNextStartedActivity()) == null; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            // Prints each next intent to the test output, null at the end.
            System.out.println("Next: " + intent);
        }
        return shown[0];
    }
}
