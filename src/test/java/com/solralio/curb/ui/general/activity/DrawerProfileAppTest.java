/*
 * Rewrites the backend's stored driver record before launch, so the profile pages find a vehicle
 * and an ACH bank account with a check picture. A user entry with a password is also put on the
 * backend. Each page is reached by two drawer actions, nav_profile and then a page item, and opens
 * as a ProfileActivity found through QrCodePaymentAppTest.nextStarted. A save is verified by
 * polling the stored record and the recorded requests. The bank and card removals each go through
 * confirm: a MaterialDialog question, then reauthentication.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.material.navigation.NavigationView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quarera.onboarding.ui.enrollment.activity.ProfileActivity;
import com.quarera.onboarding.ui.enrollment.activity.ReAuthenticationActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quarera.onboarding.ui.Screens.answerDialog;
import static com.quarera.onboarding.ui.Screens.await;
import static com.quarera.onboarding.ui.Screens.onMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The signed-in driver opens profile pages (personal info, vehicles, payment) from the main screen's drawer and saves
 * them, changes the bank details and removes a debit card.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class DrawerProfileAppTest {
    /**
     * Shared by every test in the class; started before the first test and closed after the last.
     */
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
        // The record is read and rewritten between signIn and launch. Later checks expect values
        // that only the rewritten record holds, such as plate T700, state NY and make Camry.
        SignedInDriver.signIn();
        // The vehicle and the bank account kept, as the backend has them.
        String path = "/DriverApp/v3/drivers/" + SignedInDriver.DRIVER;
        // String.replace leaves the text unchanged when the exact substring is missing. The seeded
        // vehicle and bank details therefore depend on the record containing these fragments
        // verbatim.
        backend.put(path, backend.get(path).replace("{\"imsi\":\"V-7\",\"plate\":\"T 700\"}", "{\"imsi\":\"V-7\",\"make\":\"Toyota\",\"model\":\"Camry\","
                + "\"plate\":\"T700\",\"state\":\"NY\",\"vin\":\"1HGCM82633A004352\",\"color\":\"Yellow\",\"picture\":{\"pictureStatus\":0}}")
                .replace("\"payment\":{\"paymentType\":\"ACH\"", "\"pictures\":[{\"type\":\"check\",\"pictureStatus\":2}],"
                        + "\"payment\":{\"paymentType\":\"ACH\",\"ssn\":\"123-45-6789\",\"routingNumber\":\"021000021\",\"accountNumber\":\"000123456789\""));
        backend.put("/users/driver@fleet.example", "{\"email\":\"driver@fleet.example\",\"password\":\"s3cret-Pass\"}");
        Activity main = SignedInDriver.launch();
        // Prepared before any photo is taken. takePhoto is later used for both the avatar and the
        // vehicle photo.
        NewDriverWizardAppTest.cameraApp((Application) main.getApplication());
        NavigationView drawer = main.findViewById(R.id.nav_view);
        onMain(() -> drawer.getMenu().performIdentifierAction(R.id.nav_profile, 0));
        // The first action opens the profile menu and the second picks the page: first is personal
        // info, third vehicles, fourth payment.
        onMain(() -> drawer.getMenu().performIdentifierAction(R.id.first_profile_page_item, 0));
        Intent intent = QrCodePaymentAppTest.nextStarted(ProfileActivity.class);
        Activity[] shown = new Activity[1];
        ActivityScenario.launch(intent).onActivity(a -> shown[0] = a);
        Activity profile = shown[0];
        // Waiting for idle lets the fragment transaction finish before the container is checked
        // for AccountTypeEnrollmentFragment.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        assertTrue(((AppCompatActivity) profile).getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof AccountTypeEnrollmentFragment);

        // The driver adds the address and a photo, and saves with the action bar's Save.
        onMain(() -> {
            ((EditText) profile.findViewById(R.id.address_line1_input)).setText("350 Fifth Avenue");
            ((EditText) profile.findViewById(R.id.city_input)).setText("New York");
            ((EditText) profile.findViewById(R.id.account_type_input)).setText("NY");
            ((EditText) profile.findViewById(R.id.zip_input)).setText("10118");
            // The avatar click asks for a photo, and takePhoto answers that request for this view.
            profile.findViewById(R.id.avatar_image).performClick();
        });
        NewDriverWizardAppTest.takePhoto(profile, R.id.avatar_image);
        // Save is a menu action whose view may not exist yet, so the test waits for it before
        // clicking.
        await("Save shown", () -> profile.findViewById(R.id.action_save) != null);
        onMain(() -> profile.findViewById(R.id.action_save).performClick());
        // The address save is seen in the stored record's line1. The avatar upload is seen as a
        // recorded pictures request whose query is type=avatar.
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
        // The first row is clicked after the list has more than one child.
        onMain(() -> list.performItemClick(list.getChildAt(0), 0, 0));
        await("the vehicle shown", () -> vehicles.findViewById(R.id.vehicle_color_input) != null);
        onMain(() -> {
            ((EditText) vehicles.findViewById(R.id.vehicle_color_input)).setText("Black");
            vehicles.findViewById(R.id.vehicle_photo).performClick();
        });
        // Clicking the vehicle photo shows a dialog first, and its positive button must be
        // answered before the photo can be taken.
        answerDialog(DialogAction.POSITIVE);
        NewDriverWizardAppTest.takePhoto(vehicles, R.id.vehicle_photo);
        await("Save shown", () -> vehicles.findViewById(R.id.action_save) != null);
        onMain(() -> vehicles.findViewById(R.id.action_save).performClick());
        await("the vehicle saved", () -> backend.get(path).contains("\"color\":\"Black\""));
        // The saved vehicle is addressed by the plate and state seeded above: T700 and NY.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("/vehicles/T700/state/NY")));
        // Back on the list, the vehicle still shows its make and model.
        onMain(vehicles::onBackPressed);
        // The row shows the model before the make, giving "Camry Toyota" for make Toyota and model
        // Camry.
        await("the list shows make and model", () -> vehicles.findViewById(R.id.vehicle_make_model) != null
                && "Camry Toyota".equals(((TextView) vehicles.findViewById(R.id.vehicle_make_model)).getText().toString()));

        // Payment: "Change bank details" asks first; its Change, after the password, removes the bank account.
        Activity bank = openPayment(drawer);
        // Tapping the bank details brings up the question that confirm checks.
        onMain(() -> bank.findViewById(R.id.bank_info_details).performClick());
        confirm("Change bank details? The bank account on file will be removed.", "Change", bank);
        // An empty payment object in the stored record means the account is gone. The page must
        // also be finishing and must have toasted "Saved.".
        await("the bank account removed", () -> backend.get(path).contains("\"payment\":{}") && bank.isFinishing()
                && "Saved.".equals(ShadowToast.getTextOfLatestToast()));

        // A driver paid to a debit card: the card page's Remove asks first; its Remove removes the card.
        backend.put(path, backend.get(path).replace("\"payment\":{}", "\"payment\":{\"paymentType\":\"debitCard\","
                + "\"dCard\":{\"cardN\":\"411111******1111\",\"expDate\":\"7/29\"}}"));
        // A fresh main screen is launched after the record gains the debit card, and its drawer
        // opens the payment page.
        Activity card = openPayment(SignedInDriver.launch().findViewById(R.id.nav_view));
        onMain(() -> card.findViewById(R.id.remove_card_button).performClick());
        confirm("Remove this card? It will no longer receive payouts.", "Remove", card);
        await("the card removed", () -> backend.get(path).contains("\"payment\":{}") && card.isFinishing()
                && "Card removed.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens the fourth profile page, payment, through the given drawer, and returns the
     * ProfileActivity launched from the app's intent.
     */
    static Activity openPayment(NavigationView drawer) throws Exception {
        onMain(() -> drawer.getMenu().performIdentifierAction(R.id.nav_profile, 0));
        onMain(() -> drawer.getMenu().performIdentifierAction(R.id.fourth_profile_page_item, 0));
        return NewDriverWizardAppTest.launch(QrCodePaymentAppTest.nextStarted(ProfileActivity.class));
    }

    /** The dialog asks the question with the action's button and Cancel; the action goes on after the password. */
    static void confirm(String question, String action, Activity page) throws Exception {
        // The latest dialog must be a MaterialDialog before it is read.
        await("the question", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The question text is the dialog's custom view, which is expected to be a TextView.
        assertEquals(question, ((TextView) dialog.getCustomView()).getText().toString());
        assertEquals(action, dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        answerDialog(DialogAction.POSITIVE);
        // The positive answer starts a ReAuthenticationActivity. It is launched from the app's
        // intent and completed against the page that asked, so the removal goes on.
        Intent reauthIntent = QrCodePaymentAppTest.nextStarted(ReAuthenticationActivity.class);
        Activity reauth = NewDriverWizardAppTest.launch(reauthIntent);
        NewDriverWizardAppTest.reauthenticate(page, reauthIntent, reauth);
    }

}
