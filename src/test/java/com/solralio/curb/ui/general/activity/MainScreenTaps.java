package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Taps on the running screens and waits, as a driver would, for what the backend's answers bring. */
final class MainScreenTaps {

    /** Runs on the main thread, as a tap does. */
    static void onMain(Runnable action) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(action);
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
    }

    static void tap(Activity activity, int viewId) {
        onMain(() -> assertTrue(activity.findViewById(viewId).performClick()));
    }

    /** Waits up to ten seconds for the condition, checked on the main thread. */
    static void await(Callable<Boolean> condition) throws Exception {
        boolean[] met = new boolean[1];
        for (int i = 0; i < 100 && !met[0]; i++) {
            onMain(() -> {
                try {
                    met[0] = condition.call();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            if (!met[0]) {
                Thread.sleep(100);
            }
        }
        assertTrue("condition not met in time", met[0]);
    }

    /** The screen the app asked the system to start last. */
    static Intent nextStarted() throws Exception {
        Application application = (Application) InstrumentationRegistry.getInstrumentation().getTargetContext()
                .getApplicationContext();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(application).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
