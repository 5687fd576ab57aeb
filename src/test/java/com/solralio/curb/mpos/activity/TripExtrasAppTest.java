/*
 * Drives the trip extras screen against a local BackendServer whose URL is published in a system
 * property before the activity starts. Amounts are typed into the real EditText and each is
 * committed with the keyboard's Done action. The result is then read in three places: the shared
 * amount live data, the extras repository and the RecyclerView rows. Last, one row is deleted and
 * the total is checked again.
 */
package com.solralio.curb.mpos.activity;

import com.quarera.onboarding.ui.Screens;
import com.solralio.curb.start.PhoneTestRunner;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solralio.curb.config.BackendUrl;
import com.solralio.curb.driver.R;
import com.solralio.curb.livedata.DefaultZeroAmountLiveData;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import java.math.BigDecimal;

import app.core.AppServices;

import static org.junit.Assert.assertEquals;

/** Trip extras: a typed amount, capped at 100, goes on the trip and into the extras total; deleting it takes it off. */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TripExtrasAppTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        // Set before any activity launches, so code reading BackendUrl.PROPERTY gets this server's
        // address.
        System.setProperty(BackendUrl.PROPERTY, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void typedExtraGoesOnTheTripAndComesOff() {
        try (ActivityScenario<TripExtrasActivity> scenario = ActivityScenario.launch(TripExtrasActivity.class)) {
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            scenario.onActivity(activity -> {
                EditText amount = activity.findViewById(R.id.etExtraAmount);
                RecyclerView list = activity.findViewById(R.id.rvExtras);
                assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmptyExtras).getVisibility());

                // Input is cut to two decimals, not rounded: 4.505 shows as $4.50.
                amount.setText("4.505");
                assertEquals("$4.50", amount.getText().toString());
                amount.setText("");
                // Typed key by key, the letter is dropped and 4.50 remains.
                Screens.type(amount, "4a.50");
                assertEquals("$4.50", amount.getText().toString());
                // Done commits the 4.50 extra; the 150 typed next is capped to 100.0 before it too
                // is committed.
                amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
                amount.setText("150");
                assertEquals("$100.0", amount.getText().toString());
                amount.onEditorAction(EditorInfo.IME_ACTION_DONE);

                assertEquals("", amount.getText().toString());
                // The total is 4.50 + 100.0 = 104.50; compareTo ignores scale, so 104.5 and 104.50
                // count as equal.
                assertEquals(0, new BigDecimal("104.50").compareTo(DefaultZeroAmountLiveData.INSTANCE.getValue()));
                assertEquals(2, AppServices.INSTANCE.getExtrasRepository().getZones().size());
                assertEquals(View.VISIBLE, list.getVisibility());
                assertEquals(View.GONE, activity.findViewById(R.id.tvEmptyExtras).getVisibility());
                // Without a measure and layout pass the RecyclerView binds no rows and
                // getChildCount would be 0.
                list.measure(0, 0);
                list.layout(0, 0, 1000, 2000);
                assertEquals(2, list.getChildCount());

                // The total drops from 104.50 to 100.0, so the first row was the 4.50 extra.
                list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
                assertEquals(1, list.getAdapter().getItemCount());
                assertEquals(0, new BigDecimal("100.0").compareTo(DefaultZeroAmountLiveData.INSTANCE.getValue()));
            });
        }
    }
}
