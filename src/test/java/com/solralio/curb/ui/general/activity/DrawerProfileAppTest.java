package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.material.navigation.NavigationView;
import com.quarera.onboarding.ui.enrollment.activity.ProfileActivity;
import com.quarera.onboarding.ui.enrollment.fragment.AccountTypeEnrollmentFragment;
import com.solralio.curb.driver.R;
import com.solralio.curb.start.NewDriverWizardAppTest;
import com.solralio.curb.start.PhoneTestRunner;

import androidx.appcompat.app.AppCompatActivity;
import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static com.quarera.onboarding.ui.Screens.answerDialog;
import static com.quarera.onboarding.ui.Screens.await;
import static com.quarera.onboarding.ui.Screens.onMain;
import static org.junit.Assert.assertTrue;

/** The signed-in driver opens profile pages (personal info, vehicles) from the main screen's drawer and saves them. */
@RunWith(PhoneTestRunner.class)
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
    public void profilePageOpensFromTheDrawerAndSaves() throws Exception {
        SignedInDriver.signIn();
        // The vehicle kept, as the backend has it.
        String path = "/DriverApp/v3/drivers/" + SignedInDriver.DRIVER;
        backend.put(path, backend.get(path).replace("{\"imsi\":\"V-7\",\"plate\":\"T 700\"}", "{\"imsi\":\"V-7\","
                + "\"plate\":\"T700\",\"state\":\"NY\",\"vin\":\"1HGCM82633A004352\",\"color\":\"Yellow\",\"picture\":{\"pictureStatus\":0}}"));
        Activity main = SignedInDriver.launch();
        NewDriverWizardAppTest.cameraApp((Application) main.getApplication());
        NavigationView drawer = main.findViewById(R.id.nav_view);
        onMain(() -> drawer.getMenu().performIdentifierAction(R.id.nav_profile, 0));
        onMain(() -> drawer.getMenu().performIdentifierAction(R.id.first_profile_page_item, 0));
        Intent intent = QrCodePaymentAppTest.nextStarted(ProfileActivity.class);
        Activity[] shown = new Activity[1];
        ActivityScenario.launch(intent).onActivity(a -> shown[0] = a);
        Activity profile = shown[0];
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        assertTrue(((AppCompatActivity) profile).getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof AccountTypeEnrollmentFragment);

        // The driver adds the address and a photo, and saves with the action bar's Save.
        onMain(() -> {
            ((EditText) profile.findViewById(R.id.address_line1_input)).setText("350 Fifth Avenue");
            ((EditText) profile.findViewById(R.id.city_input)).setText("New York");
            ((EditText) profile.findViewById(R.id.account_type_input)).setText("NY");
            ((EditText) profile.findViewById(R.id.zip_input)).setText("10118");
            profile.findViewById(R.id.avatar_image).performClick();
        });
        NewDriverWizardAppTest.takePhoto(profile, R.id.avatar_image);
        await("Save shown", () -> profile.findViewById(R.id.action_save) != null);
        onMain(() -> profile.findViewById(R.id.action_save).performClick());
        await("the address saved", () -> backend.get("/DriverApp/v3/drivers/" + SignedInDriver.DRIVER)
                .contains("\"line1\":\"350 Fifth Avenue\""));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith(SignedInDriver.DRIVER + "/pictures")
                && "type=avatar".equals(r.query)));

        // Vehicles: the driver opens the vehicle, with a new photo changes its colour and saves.
        onMain(() -> drawer.getMenu().performIdentifierAction(R.id.nav_profile, 0));
        onMain(() -> drawer.getMenu().performIdentifierAction(R.id.third_profile_page_item, 0));
        Activity vehicles = NewDriverWizardAppTest.launch(QrCodePaymentAppTest.nextStarted(ProfileActivity.class));
        ListView list = vehicles.findViewById(R.id.vehicle_list);
        await("the vehicle listed", () -> list.getChildCount() > 1);
        onMain(() -> list.performItemClick(list.getChildAt(0), 0, 0));
        await("the vehicle shown", () -> vehicles.findViewById(R.id.vehicle_color_input) != null);
        onMain(() -> {
            ((EditText) vehicles.findViewById(R.id.vehicle_color_input)).setText("Black");
            vehicles.findViewById(R.id.vehicle_photo).performClick();
        });
        answerDialog(DialogAction.POSITIVE);
        NewDriverWizardAppTest.takePhoto(vehicles, R.id.vehicle_photo);
        await("Save shown", () -> vehicles.findViewById(R.id.action_save) != null);
        onMain(() -> vehicles.findViewById(R.id.action_save).performClick());
        await("the vehicle saved", () -> backend.get(path).contains("\"color\":\"Black\""));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("/vehicles/T700/state/NY")));
    }

}
