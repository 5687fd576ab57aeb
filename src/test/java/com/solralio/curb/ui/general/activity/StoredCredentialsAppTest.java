package com.solralio.curb.ui.general.activity;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.auth0.android.lock.LockActivity;
import com.auth0.android.result.Credentials;
import com.quarera.onboarding.ui.auth.LauncherActivity;
import com.solralio.curb.start.PhoneTestRunner;

import app.core2.DriverPrefs;
import app.jwt.JwtManager;
import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import java.util.Date;

import static org.junit.Assert.assertFalse;

/**
 * Stored credentials that no longer work: the launcher shows the sign-in form, both for a token expired whose
 * refresh the sign-in service refuses and for an unverified driver whose profile can't be read.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class StoredCredentialsAppTest {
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
    public void launcherShowsTheSignInFormWhenStoredCredentialsNoLongerWork() throws Exception {
        SignedInDriver.signIn();
        long expired = System.currentTimeMillis() - 60_000L;
        String idToken = SignedInDriver.part("{\"alg\":\"none\"}") + "." + SignedInDriver.part("{\"sub\":\""
                + SignedInDriver.DRIVER + "\",\"exp\":" + expired / 1000 + "}") + ".sig";
        JwtManager.getManager().saveCredentials(
                new Credentials(idToken, "access-token", "Bearer", "refresh-token", new Date(expired), "openid"));
        showsTheSignInForm();

        // Signed in again but the email not yet verified, and the sign-in service can't read the profile.
        SignedInDriver.signIn();
        DriverPrefs.setDriverEmailVerified(false);
        showsTheSignInForm();
    }

    /** The launcher, started, clears the driver and starts afresh, which opens the sign-in form. */
    private static void showsTheSignInForm() throws InterruptedException {
        Application application = (Application) InstrumentationRegistry.getInstrumentation().getTargetContext()
                .getApplicationContext();
        Settings.Global.putInt(application.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(application.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        ActivityScenario.launch(new Intent(application, LauncherActivity.class));
        ActivityScenario.launch(QrCodePaymentAppTest.nextStarted(LauncherActivity.class));
        QrCodePaymentAppTest.nextStarted(LockActivity.class);
        assertFalse(JwtManager.getManager().hasValidCredentials());
        assertFalse(DriverPrefs.hasDriverId());
    }
}
