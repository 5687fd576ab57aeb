/*
 * Checks manual toll entry end to end with a bare local backend. The driver is set online on the
 * main thread, a toll is entered on the manual tolls screen, and the tolls list is opened
 * afterwards. The two screens share state only through AppServices' tolls repository, so the value
 * confirmed on the first screen must already be its rate before the list launches. Each
 * ActivityScenario is closed by try-with-resources before the next one starts.
 */
package com.solralio.curb.ui.general.activity;

import com.quarera.onboarding.ui.Screens;
import com.solralio.curb.start.PhoneTestRunner;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solralio.curb.config.BackendUrl;
import com.solralio.curb.driver.R;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import app.core.AppServices;
import app.driver.status.DriverStatus;
import app.driver.status.StatusLiveData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** An online driver adds a manual toll (capped at the store's limit); the tolls list then shows its value and total. */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ManualTollsAppTest {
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
    public void manualTollReachesTheTripAndTheList() {
        // Online status is set before launch; the screen is expected to stay open, as the first
        // check asserts.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> StatusLiveData.setDriverOnlineStatus(DriverStatus.ONLINE));
        try (ActivityScenario<ManualTollsActivity> scenario = ActivityScenario.launch(ManualTollsActivity.class)) {
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            scenario.onActivity(activity -> {
                assertFalse(activity.isFinishing());
                EditText toll = activity.findViewById(R.id.etToll);
                toll.setText("20");
                // 20 is over the cap, so it is shown as $14.0, with one decimal, rather than $20.
                assertEquals("$14.0", toll.getText().toString());
                toll.setText("5.255");
                assertEquals("$5.25", toll.getText().toString());
                toll.setText("");
                // The letter is dropped while typing, so 5a.25 ends as $5.25.
                Screens.type(toll, "5a.25");
                assertEquals("$5.25", toll.getText().toString());
                toll.onEditorAction(EditorInfo.IME_ACTION_DONE);
                assertEquals("", toll.getText().toString());
                // Done clears the field and stores 5.25 in the repository; the zero delta demands
                // an exact match.
                assertEquals(5.25, AppServices.INSTANCE.getTollsRepository().getRate(), 0);
            });
        }
        try (ActivityScenario<TollsListActivity> scenario = ActivityScenario.launch(TollsListActivity.class)) {
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            scenario.onActivity(activity -> {
                TextView manual = activity.findViewById(R.id.tvManualTollsValue);
                assertEquals(View.VISIBLE, manual.getVisibility());
                // The list formats the same 5.25 through toll_value, and the add button must read
                // the manual toll label.
                assertEquals(activity.getString(R.string.toll_value, 5.25), manual.getText().toString());
                assertEquals(activity.getString(R.string.manual_toll),
                        ((TextView) activity.findViewById(R.id.btnAddToll)).getText().toString());
            });
        }
    }
}
