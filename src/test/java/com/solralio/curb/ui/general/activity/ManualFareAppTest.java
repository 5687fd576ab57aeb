/*
 * Exercises the manual fare screen on its own, with a bare backend rather than a signed-in driver.
 * It sets text and Done actions on the fare field and reads each resulting dialog from
 * ShadowDialog. The first onActivity block checks formatting and confirms a fare of 250. The idle
 * sync between the blocks lets the confirm click's work finish before the refusal is read. The
 * second block confirms 12 and reads the no-trip message, and the screen must still be open after
 * each message.
 */
package com.solralio.curb.ui.general.activity;

import com.quarera.onboarding.ui.Screens;
import com.solralio.curb.start.PhoneTestRunner;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solralio.curb.config.BackendUrl;
import com.solralio.curb.driver.R;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Manual fare entry: the text is kept as "$" and two decimals, a confirmed fare over 200 is refused, and one in
 * range with no ride to take it is told so.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ManualFareAppTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        // The system property points the app at this local server; it is set before any activity
        // launches.
        System.setProperty(BackendUrl.PROPERTY, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void enteredFareIsFormattedConfirmedAndCapped() {
        try (ActivityScenario<ManualFareActivity> scenario = ActivityScenario.launch(ManualFareActivity.class)) {
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            scenario.onActivity(activity -> {
                EditText fare = activity.findViewById(R.id.etFare);
                // 12.345 becomes $12.34: the third decimal is dropped rather than rounded, and the
                // field adds the $ sign itself.
                fare.setText("12.345");
                assertEquals("$12.34", fare.getText().toString());
                fare.setText("");
                // Typing 3a into the emptied field leaves only $3.
                Screens.type(fare, "3a");
                assertEquals("the amount field takes no letters", "$3", fare.getText().toString());
                fare.setText("250");
                fare.onEditorAction(EditorInfo.IME_ACTION_DONE);
                MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
                assertEquals(activity.getString(R.string.confirm_entered_fare, "$250"),
                        ((android.widget.TextView) confirm.getCustomView()).getText().toString());
                // 250 is above the cap, so confirming it must bring the too-high message instead
                // of closing the screen.
                confirm.getActionButton(DialogAction.POSITIVE).performClick();
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            scenario.onActivity(activity -> {
                MaterialDialog refused = (MaterialDialog) ShadowDialog.getLatestDialog();
                assertEquals(activity.getString(R.string.entered_fare_too_high),
                        ((android.widget.TextView) refused.getCustomView()).getText().toString());
                assertFalse(activity.isFinishing());

                // A fare in range, with no ride to take it.
                EditText fare = activity.findViewById(R.id.etFare);
                fare.setText("12");
                fare.onEditorAction(EditorInfo.IME_ACTION_DONE);
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
                // The confirm for $12 was accepted just above, so the newest dialog is now the
                // no-trip message rather than the confirm.
                MaterialDialog noTrip = (MaterialDialog) ShadowDialog.getLatestDialog();
                assertEquals(activity.getString(R.string.manual_fare_no_trip),
                        ((android.widget.TextView) noTrip.getCustomView()).getText().toString());
                assertFalse(activity.isFinishing());
            });
        }
    }
}
