/*
 * Starts from the online session config and adds the flag that allows asking for trip offers
 * before the app goes online. The test then selects the tab, waits for the request button to be
 * enabled and taps it. It waits until the button is disabled and a request ending in
 * AVAILABLE_TRIPS_REQUESTED has reached the backend.
 */
package com.solralio.curb.ui.general.activity;

import com.solralio.curb.start.PhoneTestRunner;

import android.app.Activity;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solralio.curb.driver.R;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static com.solralio.curb.ui.general.activity.RideDispatch.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An online driver whose session config allows asking for trip offers taps the Dorrerix tab's request: dispatch
 * gets it, and the request stays off while it is pending.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RequestTripOffersAppTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = SignedInDriver.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void driverAsksForTripOffers() throws Exception {
        SignedInDriver.signIn();
        SignedInDriver.goOnlineConfig();
        String config = "/drivers/" + SignedInDriver.DRIVER + "/config";
        // replaceFirst puts the flag just inside the config's opening brace, so it becomes the
        // object's first field whatever else the config holds. The brace is escaped because the
        // argument is a regular expression. The change is made before RideDispatch.online launches
        // the app.
        backend.put(config, backend.get(config).replaceFirst("\\{", "{\"sendMeAnOfferAvailable\":true,"));
        Activity main = RideDispatch.online();
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        // Tab selection changes views, so it runs on the main thread.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> tabs.setSelectedItemId(R.id.action_mpos_dorrerix));

        View request = main.findViewById(R.id.requestTripButton);
        // RideDispatch.await stops silently after 300 rounds of 100 ms, about 30 seconds of phone
        // time. The assert that follows is what fails the test.
        await(request::isEnabled);
        assertTrue("offers may be asked for", request.isEnabled());
        InstrumentationRegistry.getInstrumentation().runOnMainSync(request::performClick);
        // Both conditions are awaited together, so the button check below runs after the request
        // has gone out and not before the click was handled.
        await(() -> !request.isEnabled() && backend.requests().stream()
                .anyMatch(r -> r.path.endsWith("/AVAILABLE_TRIPS_REQUESTED")));
        // The wait matched any method; this assert also requires a POST.
        assertTrue("dispatch has the request", backend.requests().stream()
                .anyMatch(r -> "POST".equals(r.method) && r.path.endsWith("/AVAILABLE_TRIPS_REQUESTED")));
        assertFalse("no second request while one is pending", request.isEnabled());
    }
}
