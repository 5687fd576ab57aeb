/*
 * Starts a local backend once for the class and points the app at it through a system property,
 * then launches the program and checks the first screen shown. The property is set in BeforeClass,
 * so it is in place before any test launches the app. The backend is closed after all of the
 * class's tests have run.
 */
package com.solralio.curb.start;

import android.app.Activity;

import com.auth0.android.lock.LockActivity;
import com.solralio.curb.CurbApp;
import com.solralio.curb.config.BackendUrl;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;

/** The start: CurbApp comes up and the launcher, with no session yet, sends the driver to sign in. */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AppStartTest {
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
    public void startWithoutSessionOpensSignIn() throws Exception {
        // With no saved session, the activity shown must be Lock's sign-in screen, running under
        // CurbApp.
        Activity shown = StartProgram.launch();
        assertEquals(CurbApp.class, shown.getApplication().getClass());
        assertEquals(LockActivity.class, shown.getClass());
    }
}
