/*
 * Drives one sign-in end to end against a local BackendServer whose URL is published through the
 * BackendUrl system property before any test runs. The test seeds an account on that server and
 * launches the app through StartProgram.launch until the sign-in form is showing. It fills in and
 * submits the form on the main thread, then polls for the next started activity. It expects the
 * onboarding activity, a finishing form, the stored driver email, valid JWT credentials and a
 * /userinfo request on the server. logIn and collect find the form's controls by walking the whole
 * view tree instead of looking up ids.
 */
package com.solralio.curb.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.auth0.android.lock.LockActivity;
import com.quarera.onboarding.ui.enrollment.activity.OnboardingActivity;
import com.solralio.curb.config.BackendUrl;

import app.core2.DriverPrefs;
import app.jwt.JwtManager;
import curb.backend.BackendServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in: a new driver (verified email, no driver id on the account yet) signs in on the sign-in form the
 * start ends on, and the app moves on to the onboarding profile editor.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SignInAppTest {
    /**
     * Shared by every test in the class: created once in startBackend and closed once in
     * stopBackend.
     */
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        // Set before any activity is launched, so the app's base URLs already point at this server
        // when the first screen builds its clients.
        System.setProperty(BackendUrl.PROPERTY, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void newDriverSignsInAndMovesOnToOnboarding() throws Exception {
        // Seeds the account the form signs in with; the email and password here must match the
        // ones passed to logIn below.
        backend.put("/users/new.driver@fleet.example", "{\"email\":\"new.driver@fleet.example\","
                + "\"password\":\"s3cret-Pass\",\"email_verified\":true,\"name\":\"New Driver\"}");
        // launch follows up to five started activities in turn, and this assertion confirms that
        // the chain stopped on the Lock sign-in form.
        Activity form = StartProgram.launch();
        assertEquals(LockActivity.class, form.getClass());

        // Typing and clicking touch views, so they run on the main looper's thread, which in
        // INSTRUMENTATION_TEST mode is not the test thread.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> logIn(form, "new.driver@fleet.example", "s3cret-Pass"));

        Application application = (Application) form.getApplication();
        Intent next = null;
        // Sign-in finishes asynchronously through backend calls, so this polls up to 100 times at
        // 100 ms, about 10 s in all, letting the main looper go idle before each read and stopping
        // at the first started intent.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            next = shadowOf(application).getNextStartedActivity();
        }
        assertNotNull("nothing started after signing in", next);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // The form must also finish itself once it has started onboarding, not just start it.
        assertTrue(form.isFinishing());
        assertEquals("new.driver@fleet.example", DriverPrefs.getDriverEmail());
        assertTrue(JwtManager.getManager().hasValidCredentials());
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("/userinfo")));
    }

    /** Fills in the sign-in form (terms accepted) and taps Log In. */
    static void logIn(Activity form, String email, String password) {
        // Views are gathered parent-first. The first EditText is taken as the email field and the
        // second as the password field, and fewer than two fields would throw
        // IndexOutOfBoundsException.
        List<View> views = new ArrayList<>();
        collect(form.getWindow().getDecorView(), views);
        List<EditText> fields = new ArrayList<>();
        for (View v : views) {
            if (v instanceof EditText) fields.add((EditText) v);
        }
        fields.get(0).setText(email);
        fields.get(1).setText(password);
        // Checking every checkbox covers the terms box without needing its id.
        for (View v : views) {
            if (v instanceof CheckBox) ((CheckBox) v).setChecked(true);
        }
        for (View v : views) {
            // CheckBox is a Button subclass, so it is excluded here. If no button's text is
            // exactly "Log In", nothing is clicked and the poll in the test runs out its 10 s.
            if (v instanceof Button && !(v instanceof CheckBox) && "Log In".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
    }

    /**
     * Pre-order walk: each view is added before its children, and children are visited in index
     * order.
     */
    static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
