/*
 * Plays a dispatched ride through the ride-message helpers: a pickup message is answered, then a
 * drop-off message carrying no fare is published and tapped. The test then opens the manual fare
 * screen from the Home tab's Edit link, enters 18.40, and confirms the dialog. Only after that
 * does the drop-off answer appear, carrying the fare. Each message is published after the previous
 * answer arrives, so the two actions are answered in order.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solralio.curb.driver.R;
import com.solralio.curb.ride.payload.ActionName;
import com.solralio.curb.start.PhoneTestRunner;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static com.solralio.curb.ui.general.activity.RideDispatch.action;
import static com.solralio.curb.ui.general.activity.RideDispatch.answered;
import static com.solralio.curb.ui.general.activity.RideDispatch.await;
import static com.solralio.curb.ui.general.activity.RideDispatch.message;
import static com.solralio.curb.ui.general.activity.RideDispatch.publish;
import static com.solralio.curb.ui.general.activity.RideDispatch.tap;
import static org.junit.Assert.assertTrue;

/**
 * A dispatched ride with no fare set: the driver picks up the rider and taps Dropped off, which waits for the
 * fare; Edit on the Home tab opens the manual fare, and the fare entered there goes with the drop-off.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TripManualFareAppTest {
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
    public void editedFareGoesWithTheDropoff() throws Exception {
        SignedInDriver.signIn();
        SignedInDriver.goOnlineConfig();
        Activity main = RideDispatch.online();
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        // The ride messages are published while this tab is selected, and tap finds their action
        // buttons there.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> tabs.setSelectedItemId(R.id.action_mpos_dorrerix));

        // M-3 offers a single Picked up action.
        publish(message("M-3", "TEXT", "\"text\":\"Rider is on the way\",\"items\":[],\"actions\":["
                + action("Picked up", ActionName.RIDER_PICKUP) + "]"));
        tap(main, ActionName.RIDER_PICKUP);
        // Waiting for the pickup answer before publishing M-4 keeps the pickup and drop-off steps
        // in sequence.
        await(() -> answered(ActionName.RIDER_PICKUP) != null);
        // The drop-off message has no fare. Its params carry a minimum distance and the drop-off
        // coordinates, and tipAmount is zero.
        publish(message("M-4", "DORRERIX_DROPOFF", "\"tipAmount\":\"0\",\"tipMode\":\"MONEY\",\"text\":\"Drop off\","
                + "\"items\":[],\"actions\":[{\"id\":\"A-6\",\"label\":\"Dropped off\",\"name\":\"RIDER_DROPOFF\","
                + "\"type\":\"CALLBACK\",\"params\":{\"minimumDistance\":\"1\",\"dropoffLatitude\":\"40.7484\","
                + "\"dropoffLongitude\":\"-73.9857\"}}]"));
        // The drop-off is not answered here; it waits for the fare entered below.
        tap(main, ActionName.RIDER_DROPOFF);

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            tabs.setSelectedItemId(R.id.action_mpos_home);
            main.findViewById(R.id.tvEdit).performClick();
        });
        // Edit records a ManualFareActivity intent, which the test launches itself.
        Intent started = QrCodePaymentAppTest.nextStarted(ManualFareActivity.class);
        try (ActivityScenario<ManualFareActivity> fareScreen = ActivityScenario.launch(started)) {
            fareScreen.onActivity(activity -> {
                EditText fare = activity.findViewById(R.id.etFare);
                fare.setText("18.40");
                fare.onEditorAction(EditorInfo.IME_ACTION_DONE);
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            });
            // The wait runs after the onActivity callback has returned, while the fare screen is
            // still open.
            await(() -> answered(ActionName.RIDER_DROPOFF) != null);
            String dropoff = answered(ActionName.RIDER_DROPOFF);
            // 18.40 is serialised as 18.4; the trailing comma in the match rules out longer
            // numbers such as 18.45.
            assertTrue("the drop-off carries the fare: " + dropoff, dropoff != null && dropoff.contains("\"fare\":18.4,"));
        }
    }
}
