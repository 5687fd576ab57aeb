/*
 * Publishes a drop-off message with coordinates, waits until the app has stored the route, and
 * allows overlays. It then picks Google Maps from the drawer's Navigation menu and taps Navigate
 * on the main screen. The test checks two results through Robolectric shadows. The next started
 * activity must be a VIEW intent whose destination is the drop-off's "lat,lng". The window manager
 * must hold an ImageView, which is the floating icon.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.solralio.curb.driver.R;
import com.solralio.curb.start.PhoneTestRunner;

import app.core.AppServices;
import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driver picks Google Maps in the drawer's Navigation menu; with a ride whose dropoff dispatch sent, Navigate
 * on the Home tab opens the map app at the dropoff and the floating icon's service.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TripNavigateAppTest {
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
    public void navigateOpensTheChosenMapAppAtTheDropoff() throws Exception {
        SignedInDriver.signIn();
        SignedInDriver.goOnlineConfig();
        Activity main = RideDispatch.online();
        // The drop-off at 40.7063, -74.009 has no actions; the destination assertion below is
        // built from these two numbers.
        RideDispatch.publish(RideDispatch.message("M-4", "DORRERIX_DROPOFF", "\"tipAmount\":\"0\",\"tipMode\":\"MONEY\","
                + "\"text\":\"Drop off at 1 Wall St\",\"dropoff\":{\"address\":\"1 Wall St\",\"latitude\":40.7063,"
                + "\"longitude\":-74.009},\"items\":[],\"actions\":[]"));
        // This waits until the settings hold a route for "S-1", so the drop-off is stored before
        // Navigate is tapped.
        RideDispatch.await(() -> AppServices.INSTANCE.getSettings().findRouteByDriver("S-1") != null);

        // The phone lets the app draw over other apps.
        Application application = main.getApplication();
        // Without overlay permission the floating icon could not be added to the window manager.
        ShadowSettings.setCanDrawOverlays(true);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
            // This opens the Navigation submenu, and the next call picks Google Maps in it.
            menu.performIdentifierAction(R.id.nav_navigation, 0);
            menu.performIdentifierAction(R.id.navigation_google_maps, 0);
            main.findViewById(R.id.btnNavigate).performClick();
        });
        // Waits for the started activity and the added overlay view before they are inspected.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();

        Intent map = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Only the "destination" query parameter is checked, so other parts of the map URI may
        // change freely.
        assertEquals("40.7063,-74.009", Uri.parse(map.getDataString()).getQueryParameter("destination"));
        // The floating icon over the map app.
        WindowManager windows = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        // Any ImageView among the window manager's added views counts as the floating icon.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream()
                .anyMatch(view -> view instanceof ImageView));
    }
}
