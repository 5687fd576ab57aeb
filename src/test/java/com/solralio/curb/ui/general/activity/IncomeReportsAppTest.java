/*
 * Walks the drawer path to the income reports screen, with the report list and the report link
 * served by the backend, then checks that the statement opens that link. The MainScreenTaps
 * helpers run each step on the main thread and wait for idle, and nextStarted reads the intents
 * the app hands to the system. Those intents are only recorded, not run, so the income screen is
 * launched from its intent in an ActivityScenario.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;

import androidx.test.core.app.ActivityScenario;

import com.google.android.material.navigation.NavigationView;
import com.solralio.curb.driver.R;
import com.solralio.curb.start.PhoneTestRunner;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static com.solralio.curb.ui.general.activity.MainScreenTaps.await;
import static com.solralio.curb.ui.general.activity.MainScreenTaps.onMain;
import static com.solralio.curb.ui.general.activity.MainScreenTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Reports > Income reports in the drawer: Statement waits for both dates, then the backend's link for the
 * income report opens in the browser.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class IncomeReportsAppTest {
    /**
     * The link that the stubbed reportLink answer returns; the browser intent's data must equal it
     * exactly.
     */
    static final String LINK = "https://reports.example/income/7";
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
    public void statementOfChosenDatesOpensTheReportLink() throws Exception {
        SignedInDriver.signIn();
        // Registered before launch: a report list with one entry, whose reportTypeId incomeReport
        // is what the later reportLink request must carry in its query.
        backend.put("/DriverApp/v3/drivers/" + SignedInDriver.DRIVER + "/reportList", "{\"reportList\":["
                + "{\"reportLabel\":\"Income\",\"reportTypeId\":\"incomeReport\",\"stepApi\":[]}]}");
        // The path has [^/]+ where the driver id goes, so a reportLink POST for any driver gets
        // the answer carrying LINK.
        backend.handle("POST", "/DriverApp/v3/drivers/[^/]+/reportLink",
                (request, server) -> new BackendServer.Response(200, "{\"reportLink\":\"" + LINK + "\"}"));
        Activity main = SignedInDriver.launch();

        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Reports is opened only once its item is visible, polling for up to ten seconds.
        await(() -> drawer.findItem(R.id.nav_payment_reports).isVisible());
        onMain(() -> drawer.performIdentifierAction(R.id.nav_payment_reports, 0));
        onMain(() -> drawer.performIdentifierAction(R.id.nav_income_reports, 0));
        Intent reports = MainScreenTaps.nextStarted();
        assertEquals(IncomeReportsActivity.class.getName(), reports.getComponent().getClassName());

        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(reports)) {
            Activity[] screen = new Activity[1];
            scenario.onActivity(activity -> screen[0] = activity);
            onMain(() -> assertFalse(screen[0].findViewById(R.id.btnShowStatement).isEnabled()));
            // Each frame opens a date picker, and pressing its positive button accepts the date it
            // shows; Show statement must stay disabled until both dates are set.
            for (int frame : new int[] {R.id.startFrame, R.id.endFrame}) {
                tap(screen[0], frame);
                onMain(() -> ((DatePickerDialog) ShadowDialog.getLatestDialog())
                        .getButton(DialogInterface.BUTTON_POSITIVE).performClick());
            }
            onMain(() -> assertTrue(screen[0].findViewById(R.id.btnShowStatement).isEnabled()));
            tap(screen[0], R.id.btnShowStatement);

            Intent browser = MainScreenTaps.nextStarted();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(LINK, browser.getDataString());
            assertTrue(backend.requests().stream().anyMatch(r -> r.method.equals("POST")
                    && r.path.endsWith("/reportLink") && r.query.contains("incomeReport")));
        }
    }
}
