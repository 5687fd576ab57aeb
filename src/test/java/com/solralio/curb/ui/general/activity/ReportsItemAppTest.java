/*
 * Serves an empty report list for the signed-in driver, launches the main screen, and waits until
 * the app has requested that list. It then opens, closes and reopens the navigation drawer on the
 * main thread. Finally it checks that the payment reports menu item is still not visible.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Activity;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.solralio.curb.driver.R;
import com.solralio.curb.start.PhoneTestRunner;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A driver with no payment or income report sees no Reports item, however often the drawer opens. */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ReportsItemAppTest {
    /**
     * Shared by the class's test; it is set before the test and closed after it.
     */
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
    public void reportsItemStaysHiddenWithoutReports() throws Exception {
        SignedInDriver.signIn();
        String reports = "/DriverApp/v3/drivers/" + SignedInDriver.DRIVER + "/reportList";
        // The list is replaced before launch, so the app's first fetch gets the empty list.
        backend.put(reports, "{\"reportList\":[]}");
        Activity main = SignedInDriver.launch();
        AvailabilityAppTest.await(() -> backend.requests().stream().anyMatch(r -> r.path.equals(reports)));
        // The assert fails the test if the report list was never requested within the wait, rather
        // than going on to check the menu.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals(reports)));
        // Seeing the request does not mean the answer has been handled, so a fixed pause gives the
        // app time before the drawer is checked.
        Thread.sleep(500);

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
            // false turns off the animation, so each open and close takes effect at once within
            // this single main-thread run.
            drawer.openDrawer(GravityCompat.START, false);
            drawer.closeDrawer(GravityCompat.START, false);
            drawer.openDrawer(GravityCompat.START, false);
            NavigationView navigation = main.findViewById(R.id.nav_view);
            assertFalse(navigation.getMenu().findItem(R.id.nav_payment_reports).isVisible());
        });
    }
}
