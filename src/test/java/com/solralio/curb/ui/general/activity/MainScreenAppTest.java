/*
 * Checks start-up for a driver who is already signed in. The class-wide backend is started and
 * closed around the test, and SignedInDriver.launch must hand back the main screen itself.
 */
package com.solralio.curb.ui.general.activity;

import com.solralio.curb.start.PhoneTestRunner;
import android.app.Activity;


import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;

/** A signed-in driver starts the app: the launcher checks the session and opens the main screen. */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MainScreenAppTest {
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
    public void signedInDriverReachesMainScreen() throws Exception {
        SignedInDriver.signIn();
        Activity shown = SignedInDriver.launch();
        // Compares the exact classes with equals, so a subclass of NavigationGeneralActivity would
        // also fail.
        assertEquals(NavigationGeneralActivity.class, shown.getClass());
    }
}
