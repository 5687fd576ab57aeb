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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static com.quarera.onboarding.ui.Screens.answerDialog;
import static com.quarera.onboarding.ui.Screens.onMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The signed-in driver opens a profile page from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class DrawerProfileAppTest {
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
    public void profileOpensItsPagesFromTheDrawer() throws Exception {
        SignedInDriver.signIn();
        Activity main = SignedInDriver.launch();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        onMain(() -> drawer.getMenu().performIdentifierAction(R.id.nav_profile, 0));
        onMain(() -> drawer.getMenu().performIdentifierAction(R.id.second_profile_page_item, 0));
        Intent profile = QrCodePaymentAppTest.nextStarted(ProfileActivity.class);
        Activity[] shown = new Activity[1];
        ActivityScenario.launch(profile).onActivity(a -> shown[0] = a);
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        assertTrue(((AppCompatActivity) shown[0]).getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof LicenseFormFragment);
    }

}
