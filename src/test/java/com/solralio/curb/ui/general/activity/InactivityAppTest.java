package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solralio.curb.driver.R;
import com.solralio.curb.start.PhoneTestRunner;

import app.core.AppServices;
import app.driver.status.StatusLiveData;
import app.prefs.PrefsManager;
import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * An online driver who keeps moving is not asked; one who has not moved is asked whether still working: "Yes"
 * keeps the driver online, "Go offline" takes the driver offline, and neither answer is overturned when the
 * prompt's warning time runs out.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class InactivityAppTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = SignedInDriver.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** The intervals the session's config sets in minutes, shortened to milliseconds; tracking restarts. */
    static void inactivity(long inactivityMs, long warningMs) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            PrefsManager.getInstance().putLong("inactivity_interval", inactivityMs);
            PrefsManager.getInstance().putLong("inactivity_warning_interval", warningMs);
            AppServices.INSTANCE.getInactivityController().pause();
            AppServices.INSTANCE.getInactivityController().reset();
        });
    }

    /** The "still working?" prompt while it shows, else null. */
    static MaterialDialog prompt(Activity main) {
        MaterialDialog[] prompt = new MaterialDialog[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            if (ShadowDialog.getLatestDialog() instanceof MaterialDialog
                    && ShadowDialog.getLatestDialog().isShowing()
                    && main.getString(R.string.are_you_still_working).equals(((TextView)
                    ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView()).getText().toString())) {
                prompt[0] = (MaterialDialog) ShadowDialog.getLatestDialog();
            }
        });
        return prompt[0];
    }

    static void answerPrompt(Activity main, DialogAction answer) throws InterruptedException {
        MaterialDialog[] prompt = new MaterialDialog[1];
        AvailabilityAppTest.await(() -> (prompt[0] = prompt(main)) != null);
        assertNotNull(prompt[0]);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> prompt[0].getActionButton(answer).performClick());
    }

    @Test
    public void stillWorkingAnswersHold() throws Exception {
        SignedInDriver.signIn();
        SignedInDriver.goOnlineConfig();
        Activity main = SignedInDriver.launch();
        AvailabilityAppTest.touch(main);
        AvailabilityAppTest.await(StatusLiveData::isDriverOnline);
        assertTrue(StatusLiveData.isDriverOnline());

        // While the car moves, each fix restarts the timer: no prompt comes.
        inactivity(3000, 60_000);
        for (int i = 1; i <= 8; i++) {
            Thread.sleep(500);
            RideDispatch.driveTo(40.7484 + i * 0.001, -73.9857);
        }
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        assertNull(prompt(main));

        // "Yes": the next prompt is far off, and the first prompt's warning must not take the driver offline.
        inactivity(300, 600);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                PrefsManager.getInstance().putLong("inactivity_interval", 60_000));
        AppServices.INSTANCE.getInactivityController().pause();
        answerPrompt(main, DialogAction.POSITIVE);
        Thread.sleep(1500);
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        assertTrue(StatusLiveData.isDriverOnline());

        // "Go offline": the driver goes offline and stays so when the warning time has passed.
        inactivity(300, 600);
        answerPrompt(main, DialogAction.NEGATIVE);
        AvailabilityAppTest.await(() -> !StatusLiveData.isDriverOnline());
        Thread.sleep(1500);
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        assertFalse(StatusLiveData.isDriverOnline());
    }
}
