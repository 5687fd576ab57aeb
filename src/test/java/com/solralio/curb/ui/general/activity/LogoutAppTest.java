/*
 * Signs the driver out through the drawer's separate logout menu and checks both stored state and
 * the screens that follow. After the confirm dialog is answered with the positive action, the test
 * waits for the launcher intent. It then checks that the JWT manager holds no valid credentials,
 * that no driver id is stored and that the main screen is finishing. Launching that recorded
 * launcher intent must in turn start the Auth0 Lock sign-in screen.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.auth0.android.lock.LockActivity;
import com.google.android.material.navigation.NavigationView;
import com.quarera.onboarding.ui.auth.LauncherActivity;
import com.quarera.onboarding.ui.enrollment.activity.ProfileActivity;
import com.quarera.onboarding.ui.enrollment.fragment.LicenseFormFragment;
import com.solralio.curb.driver.R;

import androidx.appcompat.app.AppCompatActivity;
import app.core2.DriverPrefs;
import app.jwt.JwtManager;
import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.solralio.curb.start.PhoneTestRunner;
import org.robolectric.annotation.LooperMode;

import static com.quarera.onboarding.ui.Screens.answerDialog;
import static com.quarera.onboarding.ui.Screens.onMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The signed-in driver signs out from the main screen's drawer and is back at the sign-in form. */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LogoutAppTest {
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
    public void logoutClearsTheDriverAndShowsTheSignInForm() throws Exception {
        SignedInDriver.signIn();
        Activity main = SignedInDriver.launch();
        NavigationView logout = main.findViewById(R.id.nav_view_logout);
        // Performs the log-out item as a drawer tap would; answerDialog then accepts the dialog it
        // raises.
        onMain(() -> logout.getMenu().performIdentifierAction(R.id.nav_log_out, 0));
        answerDialog(com.afollestad.materialdialogs.DialogAction.POSITIVE);
        Intent launcher = QrCodePaymentAppTest.nextStarted(LauncherActivity.class);
        assertFalse(JwtManager.getManager().hasValidCredentials());
        assertFalse(DriverPrefs.hasDriverId());
        assertTrue(main.isFinishing());
        // The launcher is started by hand from its recorded intent, since started intents are read
        // here rather than run.
        ActivityScenario.launch(launcher);
        assertEquals(LockActivity.class.getName(),
                QrCodePaymentAppTest.nextStarted(LockActivity.class).getComponent().getClassName());
    }
}
