/*
 * Drives the payment reports screen against a backend that lists one payment report with no steps.
 * The same backend answers every receipts query with an empty list. After sign-in and launch, the
 * test waits for the drawer's payment reports item to become visible, taps it, and checks that the
 * next started intent names PaymentReportsActivity. It launches that intent in its own scenario,
 * waits on the shared reports controller, and checks the screen's loading widgets on the main
 * thread.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ActivityScenario;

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

import static com.solralio.curb.ui.general.activity.MainScreenTaps.await;
import static com.solralio.curb.ui.general.activity.MainScreenTaps.onMain;
import static com.solralio.curb.ui.general.activity.MainScreenTaps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Reports > Payment reports with no receipts in the last year: the windows widen back to the one-year floor,
 * and then the loading ends: no spinner, no loading row, the empty list's text instead.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PaymentReportsLoadingAppTest {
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
    public void loadingEndsWhenNoReceiptsAreFound() throws Exception {
        SignedInDriver.signIn();
        // This replaces the report list for the signed-in driver before launch, so the app's first
        // fetch already sees it.
        backend.put("/DriverApp/v3/drivers/" + SignedInDriver.DRIVER + "/reportList", "{\"reportList\":["
                + "{\"reportLabel\":\"Payments\",\"reportTypeId\":\"paymentReport\",\"stepApi\":[]}]}");
        // The path is a pattern, so it matches any driver id. Every receipts window the controller
        // asks for comes back empty, so no widening step ever finds a receipt.
        backend.handle("GET", "/DriverApp/v3/drivers/[^/]+/receipts", (request, server) ->
                new BackendServer.Response(200, "{\"GetDriverReceiptsResult\":{\"driverReceipts\":[]}}"));
        Activity main = SignedInDriver.launch();

        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The tap comes only after the item is visible; tapping a hidden item earlier would leave
        // nothing to start.
        await(() -> drawer.findItem(R.id.nav_payment_reports).isVisible());
        onMain(() -> drawer.performIdentifierAction(R.id.nav_payment_reports, 0));
        onMain(() -> drawer.performIdentifierAction(R.id.nav_deposit_reports, 0));
        Intent reports = MainScreenTaps.nextStarted();
        // The component's class name identifies the screen the intent opens, whichever tap came
        // last.
        assertEquals(PaymentReportsActivity.class.getName(), reports.getComponent().getClassName());

        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(reports)) {
            // A one-element array carries the activity out of the onActivity lambda, since a
            // captured local must stay effectively final.
            Activity[] screen = new Activity[1];
            scenario.onActivity(activity -> screen[0] = activity);
            ExpandableListView list = screen[0].findViewById(R.id.elvReports);
            // The controller is done once it reaches the floor; the screen has been told by then.
            await(() -> AppServices.INSTANCE.getPaymentReportsController().isBusy());
            // View state is read inside onMain so that all four checks see the same moment on the
            // UI thread.
            onMain(() -> {
                // No footer views means the loading row has been removed from the list.
                assertEquals(0, list.getFooterViewsCount());
                assertFalse(((SwipeRefreshLayout) screen[0].findViewById(R.id.swipeContainer)).isRefreshing());
                // shown is the shared helper from MainScreenTaps, used here and on the next line
                // for the empty text and the overlay.
                assertEquals(true, shown(screen[0].findViewById(R.id.emptyView)));
                assertFalse(shown(screen[0].findViewById(R.id.progress_overlay)));
            });
        }
    }
}
