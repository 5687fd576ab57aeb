/*
 * Serves one past trip from the stubbed trips endpoint and opens it from the Trips tab. The test
 * expands the group and taps the trip, then launches the started intent as TripDetailsActivity. It
 * checks the pickup time format, the hidden drop-off line, and the explanation dialog behind the
 * status info icon. The pickup time is built in the default time zone and sent with its offset, so
 * the expected "08:15 PM" holds in any zone.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;

import com.afollestad.materialdialogs.MaterialDialog;

import com.solralio.curb.driver.R;
import com.solralio.curb.start.PhoneTestRunner;
import com.solralio.curb.ui.history.activity.TripDetailsActivity;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static com.solralio.curb.ui.general.activity.MainScreenTaps.await;
import static com.solralio.curb.ui.general.activity.MainScreenTaps.onMain;
import static com.solralio.curb.ui.general.activity.MainScreenTaps.shown;
import static com.solralio.curb.ui.general.activity.MainScreenTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A past trip without a drop-off, tapped in the Trips tab, opens its details: pickup time on a 12-hour clock, no
 * drop-off line, and for a trip under review the status's info icon, which explains it.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TripDetailsAppTest {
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
    public void pastTripWithoutDropoffOpensItsDetails() throws Exception {
        SignedInDriver.signIn();
        Calendar pickup = Calendar.getInstance();
        // This sets local 20:15:00 on 1 May 2024. Milliseconds keep the current value, but the
        // pattern below does not print them.
        pickup.set(2024, Calendar.MAY, 1, 20, 15, 0);
        // The Z pattern appends the local offset, for example "2024-05-01T20:15:00-0400", so
        // parsing it back gives 20:15 on the device's clock.
        String at = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(pickup.getTime());
        // One day group holds one trip with status PENDING REVIEW and a pickup but no dropoff
        // object; that is what hides the drop-off line and shows the status info icon.
        String trips = "{\"GetTripsResult\":[{\"count\":1,\"amount\":\"12.50\",\"timestamp\":\"" + at + "\","
                + "\"items\":[{\"amount\":\"12.50\",\"cabNumber\":\"T 700\",\"status\":\"PENDING REVIEW\",\"tripid\":\"TR-501\","
                + "\"payType\":\"CARD\",\"tranDateTimeLocal\":\"" + at + "\",\"pickup\":{\"address\":\"1 Main St\","
                + "\"timestamp\":\"" + at + "\"}}]}]}";
        // The regex accepts any driver id in the path, so the test does not depend on the
        // signed-in driver's id.
        backend.handle("GET", "/DriverApp/v3/drivers/[^/]+/trips", (request, server) -> new BackendServer.Response(200, trips));
        Activity main = SignedInDriver.launch();

        tap(main, R.id.action_mpos_history);
        ExpandableListView past = main.findViewById(R.id.elvTrips);
        await(() -> past.getChildCount() > 0 && past.getExpandableListAdapter().getGroupCount() > 0);
        // Flat position 0 is the day group; clicking it expands the group so the trip row appears
        // beneath it.
        onMain(() -> past.performItemClick(past.getChildAt(0), 0, 0));
        await(() -> past.getChildCount() > 1);
        // Flat position 1 is the first and only trip of the expanded group.
        onMain(() -> past.performItemClick(past.getChildAt(1), 1, 0));

        Intent details = MainScreenTaps.nextStarted();
        // The class name is checked before launching, since the intent is launched as a plain
        // Activity.
        assertEquals(TripDetailsActivity.class.getName(), details.getComponent().getClassName());
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(details)) {
            scenario.onActivity(activity -> {
                String pickupLine = ((TextView) activity.findViewById(R.id.tvPickUpAddress)).getText().toString();
                // The full pickup line is the failure message, so a wrong clock format shows what
                // was rendered.
                assertTrue(pickupLine, pickupLine.contains("08:15 PM"));
                assertFalse(shown(activity.findViewById(R.id.tvDropOffAddress)));
                // The status's info icon shows, and a tap explains the status.
                ImageView info = activity.findViewById(R.id.ivPaymentStatusInfo);
                assertTrue(shown(info) && info.getDrawable() != null);
                info.performClick();
                // The latest dialog is cast to MaterialDialog, and its custom view must be a
                // TextView holding the explanation string.
                assertEquals(activity.getString(R.string.under_review_explanation),
                        ((TextView) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView()).getText().toString());
            });
        }
    }
}
