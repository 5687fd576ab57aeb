/*
 * Brings the signed-in driver online on the main screen. It waits until the Home tab shows the
 * meter's error, and checks the error texts and that the trip state is ERROR. It then picks a
 * passenger count and checks that the rate selector stays empty and Start stays disabled. Both
 * waits poll shared state: StatusLiveData for online status and the title view for error text.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solralio.curb.driver.R;
import com.solralio.curb.mpos.dto.TripState;
import com.solralio.curb.mpos.livedata.TripLiveData;
import com.solralio.curb.start.PhoneTestRunner;

import app.driver.status.StatusLiveData;
import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The online driver's Home tab: the taximeter connects for the trip and the licence server refuses it; the
 * tab shows the meter's error, and with no rate from the meter Start cannot start a trip.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TripStartAppTest {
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
    public void meterLicenceRefusalIsShownOnHome() throws Exception {
        SignedInDriver.signIn();
        SignedInDriver.goOnlineConfig();
        Activity main = SignedInDriver.launch();
        AvailabilityAppTest.touch(main);
        // Going online happens asynchronously after the touch, so the test waits on the driver
        // status.
        AvailabilityAppTest.await(() -> StatusLiveData.isDriverOnline());

        TextView title = main.findViewById(R.id.tvErrorTitle);
        // The error arrives asynchronously, so the wait ends when the title has any text and the
        // exact strings are checked after.
        AvailabilityAppTest.await(() -> title.getText().length() > 0);
        assertEquals(main.getString(R.string.meter_error_title), title.getText().toString());
        assertEquals(main.getString(R.string.meter_error_description),
                ((TextView) main.findViewById(R.id.tvErrorDescription)).getText().toString());
        // This reads the shared TripLiveData singleton, so the ERROR state is the app-wide trip
        // state, not just what the view shows.
        assertEquals(TripState.ERROR, TripLiveData.INSTANCE.getValue().getState());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ViewGroup counts = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bsvPassengers)).getChildAt(0);
            // Child 1 of the passenger selector's first child is clicked to pick a count; even
            // with passengers chosen, Start stays disabled.
            counts.getChildAt(1).performClick();
            // No rate came from the meter, so the rate selector's row has zero options.
            assertEquals(0, ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bsvRate)).getChildAt(0)).getChildCount());
            assertFalse(main.findViewById(R.id.btnStartTrip).isEnabled());
        });
        // The error leaves the main screen open.
        assertFalse(main.isFinishing());
    }
}
