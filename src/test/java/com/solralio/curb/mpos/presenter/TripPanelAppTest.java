/*
 * Drives the meter panel on the main screen with a local BackendServer behind it. The test feeds
 * one rate into both TripLiveData and the panel, then taps a passenger count and that rate. It
 * presses Start twice: once with the driver not online, expecting the connection error dialog, and
 * once after setting the status online. The new trip id is then awaited off the main thread by
 * polling settings.
 */
package com.solralio.curb.mpos.presenter;

import com.solralio.curb.start.PhoneTestRunner;
import android.view.ViewGroup;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solralio.curb.config.BackendUrl;
import com.solralio.curb.driver.R;
import com.solralio.curb.mpos.dto.MeterListItem;
import com.solralio.curb.mpos.livedata.TripLiveData;
import com.solralio.curb.mpos.view.MeterStartTripView;
import com.solralio.curb.ui.general.activity.NavigationGeneralActivity;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.core.AppServices;
import app.driver.status.DriverStatus;
import app.driver.status.StatusLiveData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The meter panel on the main screen: picking a count and a rate enables Start; offline it
 * shows the connection error, online with a metered rate it starts a trip (a new trip id).
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TripPanelAppTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        System.setProperty(BackendUrl.PROPERTY, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void startTripFromMeterPanel() throws Exception {
        // Rate id 7 is what getRate() must report once this button is tapped.
        MeterListItem metered = new MeterListItem("Standard", false, 7);
        try (ActivityScenario<NavigationGeneralActivity> scenario = ActivityScenario.launch(NavigationGeneralActivity.class)) {
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            String before = AppServices.INSTANCE.getSettings().getTripId();
            scenario.onActivity(activity -> {
                // What the meter reports: the rates it offers.
                TripLiveData.INSTANCE.getValue().getRates().add(metered);
                MeterStartTripView panel = activity.findViewById(R.id.startTripView);
                panel.setRates(Arrays.asList(metered));
                ViewGroup counts = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.bsvPassengers)).getChildAt(0);
                // Index 1 of the passenger buttons gives a count of 2, as asserted below.
                counts.getChildAt(1).performClick();
                ViewGroup rates = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.bsvRate)).getChildAt(0);
                rates.getChildAt(0).performClick();
                assertTrue(activity.findViewById(R.id.btnStartTrip).isEnabled());
                assertEquals(2, TripLiveData.INSTANCE.getValue().getPassengers());
                assertEquals(7, TripLiveData.INSTANCE.getValue().getRate());

                // The driver status has not been set online yet, so Start yields the connection
                // error instead of a trip.
                activity.findViewById(R.id.btnStartTrip).performClick();
                MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
                assertEquals(activity.getString(R.string.check_internet_connection),
                        ((android.widget.TextView) error.getCustomView()).getText().toString());
                // Dismissed so the online attempt is not judged against this dialog.
                error.dismiss();

                StatusLiveData.setDriverOnlineStatus(DriverStatus.ONLINE);
                activity.findViewById(R.id.btnStartTrip).performClick();
            });
            // Polled outside onActivity, which runs on the main thread, where sleeping would stall
            // the work that sets the trip id; the loop waits at most 50 × 100 ms = 5 s.
            String started = before;
            for (int i = 0; i < 50 && java.util.Objects.equals(started, before); i++) {
                Thread.sleep(100);
                started = AppServices.INSTANCE.getSettings().getTripId();
            }
            assertNotEquals(before, started);
            assertEquals(started, AppServices.INSTANCE.getSettings().getVehicleNumber());
        }
    }
}
