/*
 * Checks what happens when automatic date and time is switched off while the main screen is up.
 * SignedInDriver starts the backend, stores a signed-in driver and launches the app until
 * NavigationGeneralActivity shows. The test then sets AUTO_TIME to 0 and pauses and resumes that
 * activity on the main thread. It expects the date-settings intent to be started and the
 * turn_auto_time_on toast to be the latest one.
 */
package com.solralio.curb.ui.general.activity;

import com.solralio.curb.start.PhoneTestRunner;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.provider.Settings;

import com.solralio.curb.driver.R;

import curb.backend.BackendServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Automatic date and time turned off while the app runs: back on the main screen, the date settings open. */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AutoTimeAppTest {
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
    public void autoTimeOffOpensDateSettings() throws Exception {
        SignedInDriver.signIn();
        Activity main = SignedInDriver.launch();
        assertEquals(NavigationGeneralActivity.class, main.getClass());
        Application application = main.getApplication();

        // Turned off only after the main screen is showing, so the change happens while the app
        // runs.
        Settings.Global.putInt(application.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and then resuming imitates the driver coming back to the screen; both lifecycle
        // calls have to run on the main thread.
        instrumentation.runOnMainSync(() -> {
            instrumentation.callActivityOnPause(main);
            instrumentation.callActivityOnResume(main);
        });
        // Lets work posted during onResume run before the started intent and the toast are read.
        instrumentation.waitForIdleSync();

        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(Settings.ACTION_DATE_SETTINGS, started.getAction());
        assertEquals(application.getString(R.string.turn_auto_time_on), ShadowToast.getTextOfLatestToast());
    }
}
