/*
 * Serves one past trip from the trips endpoint and one upcoming ride from /v3/driver/rides. The
 * test opens the Trips tab and waits for the past list, then switches to the upcoming tab and taps
 * its single row. It launches the started intent and checks that it is UpcomingTripDetailsActivity
 * with the right title. The pickup address must show and the drop-off must not.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;

import com.google.android.material.tabs.TabLayout;
import com.solralio.curb.driver.R;
import com.solralio.curb.start.PhoneTestRunner;
import com.solralio.curb.ui.history.activity.UpcomingTripDetailsActivity;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static com.solralio.curb.ui.general.activity.MainScreenTaps.await;
import static com.solralio.curb.ui.general.activity.MainScreenTaps.onMain;
import static com.solralio.curb.ui.general.activity.MainScreenTaps.shown;
import static com.solralio.curb.ui.general.activity.MainScreenTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Trips tab shows past trips and upcoming rides; tapping an upcoming ride, here one without a drop-off,
 * opens its details.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TripsTabAppTest {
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
    public void tripsTabShowsPastAndUpcomingAndOpensAnUpcomingRide() throws Exception {
        SignedInDriver.signIn();
        // One day group holds one PAID trip; it only has to fill the past list.
        String trips = "{\"GetTripsResult\":[{\"count\":1,"
                + "\"amount\":\"12.50\",\"timestamp\":\"2024-05-01T00:00:00+0000\",\"items\":[{\"amount\":\"12.50\","
                + "\"cabNumber\":\"T 700\",\"status\":\"PAID\",\"tripid\":\"TR-501\",\"payType\":\"CARD\","
                + "\"tranDateTimeLocal\":\"2024-05-01T20:15:00+0000\",\"pickup\":{\"address\":\"1 Main St\","
                + "\"timestamp\":\"2024-05-01T20:15:00+0000\"}}]}]}";
        // The regex matches any driver id segment in the trips path.
        backend.handle("GET", "/DriverApp/v3/drivers/[^/]+/trips", (request, server) -> new BackendServer.Response(200, trips));
        // The single ride R-9 has a pickup time in 2030, so it is still upcoming, and it has a
        // pickup location but no drop-off.
        backend.put("/v3/driver/rides", "[{\"id\":\"R-9\",\"estimated_fare\":2450,"
                + "\"pickup_time_local\":\"2030-05-01T20:15:00+0000\",\"start_booking_timer\":15,"
                + "\"pickup_location\":{\"line1\":\"1 Main St\",\"city\":\"New York\",\"state\":\"NY\","
                + "\"postal_code\":\"10001\",\"latitude\":40.75,\"longitude\":-73.99}}]");
        Activity main = SignedInDriver.launch();

        tap(main, R.id.action_mpos_history);
        ExpandableListView past = main.findViewById(R.id.elvTrips);
        // The adapter is checked for null first because it is set only after the trips load.
        await(() -> past.getExpandableListAdapter() != null && past.getExpandableListAdapter().getGroupCount() > 0);

        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Tab 1 is the upcoming list; performClick returns true only if a click listener ran.
        onMain(() -> assertTrue(tabs.getTabAt(1).view.performClick()));
        RecyclerView upcoming = main.findViewById(R.id.rvTrips);
        // Exactly one row is expected, matching the one stored ride.
        await(() -> upcoming.getChildCount() == 1);
        onMain(() -> assertTrue(upcoming.getChildAt(0).performClick()));

        Intent details = MainScreenTaps.nextStarted();
        // The class name is checked before launching, since the intent is launched as a plain
        // Activity.
        assertEquals(UpcomingTripDetailsActivity.class.getName(), details.getComponent().getClassName());
        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(details)) {
            scenario.onActivity(activity -> {
                assertEquals(activity.getString(R.string.upcoming_trip_details),
                        ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
                assertTrue(shown(activity.findViewById(R.id.tvPickupAddress)));
                assertFalse(shown(activity.findViewById(R.id.tvDropoffAddress)));
            });
        }
    }
}
