/*
 * Checks going online and offline from the main screen against a backend prepared by
 * SignedInDriver. The test stores a signed-in driver, sets the backend up for going online with
 * goOnlineConfig, and launches the app to NavigationGeneralActivity. It then touches the toolbar
 * availability switch and waits for StatusLiveData to report ONLINE. It checks that the driver is
 * online, that the PubNub connection is up, and that a session POST and an available vehicle event
 * were sent. A second touch must bring OFFLINE, a session PUT and an unavailable event.
 */
package com.solralio.curb.ui.general.activity;

import com.solralio.curb.start.PhoneTestRunner;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solralio.curb.driver.R;

import app.driver.status.DriverStatus;
import app.driver.status.StatusLiveData;
import curb.backend.BackendServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** From the main screen the driver goes online with the availability switch, and offline again. */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AvailabilityAppTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = SignedInDriver.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /**
     * Sends only an ACTION_DOWN at (0,0) to the toolbar switch, with no ACTION_UP, so the switch
     * is expected to act on the down event alone.
     */
    static void touch(Activity activity) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            View toggle = activity.findViewById(R.id.switchForActionBar);
            long now = SystemClock.uptimeMillis();
            toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        });
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 100 ms, about 30 s. The condition runs on the test thread, and a
        // timeout returns silently, so the assertions that follow are what fail.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }

    /**
     * True if any recorded request has exactly this method and path and its body contains bodyPart
     * as a plain substring.
     */
    static boolean sent(String method, String path, String bodyPart) {
        return backend.requests().stream().anyMatch(r -> r.method.equals(method) && r.path.equals(path)
                && r.body.contains(bodyPart));
    }

    @Test
    public void goOnlineAndOffline() throws Exception {
        SignedInDriver.signIn();
        SignedInDriver.goOnlineConfig();
        Activity main = SignedInDriver.launch();
        assertEquals(NavigationGeneralActivity.class, main.getClass());

        touch(main);
        await(() -> StatusLiveData.getInstance().getValue().getDriverOnlineStatus() == DriverStatus.ONLINE);
        assertTrue(StatusLiveData.isDriverOnline());
        assertTrue(StatusLiveData.isPubnubConnected());
        // Going online opens a session for the driver carrying the vehicle's plate "T 700".
        assertTrue(sent("POST", "/drivers/" + SignedInDriver.DRIVER + "/sessions", "\"plate\":\"T 700\""));
        assertTrue(sent("POST", "/events/vehicle_events", "\"state\":\"available\""));

        touch(main);
        await(() -> StatusLiveData.getInstance().getValue().getDriverOnlineStatus() == DriverStatus.OFFLINE);
        assertFalse(StatusLiveData.isDriverOnline());
        // Going offline sends a PUT to the same sessions path, with a body that names the driver.
        assertTrue(sent("PUT", "/drivers/" + SignedInDriver.DRIVER + "/sessions", "\"driverId\""));
        assertTrue(sent("POST", "/events/vehicle_events", "\"state\":\"unavailable\""));
    }
}
