/*
 * Walks a new driver through the app on the host. The backend is first given the driver's account,
 * regions and payout methods. The launcher and the sign-in run next, then every wizard page is
 * filled through its views. At the end the test reads the backend's request log and its stored
 * driver record. Each screen change is followed by hand: next waits for the intent an activity
 * started, launch starts it, and handBack delivers a finished screen's result. Taps and text go
 * through onMain, and the pager's current item shows which page is open. Photos come from a
 * registered activity answering the capture intent, whose result takePhoto supplies.
 */
package com.solralio.curb.start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.auth0.android.lock.LockActivity;
import com.quarera.onboarding.ui.auth.LauncherActivity;
import com.quarera.onboarding.ui.enrollment.activity.OnboardingActivity;
import com.quarera.onboarding.ui.enrollment.activity.OnboardingFinishedActivity;
import com.quarera.onboarding.ui.enrollment.activity.ReAuthenticationActivity;
import com.solralio.curb.config.BackendUrl;
import com.solralio.curb.driver.R;
import com.solralio.curb.ui.general.activity.NavigationGeneralActivity;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static com.quarera.onboarding.ui.Screens.answerDialog;
import static com.quarera.onboarding.ui.Screens.await;
import static com.quarera.onboarding.ui.Screens.onMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new driver signs in and goes through every page of the onboarding wizard, photos taken with the phone's
 * camera app and the payout page saved after re-authentication, to the main screen.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class NewDriverWizardAppTest {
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
    public void newDriverGoesThroughTheWizardToTheMainScreen() throws Exception {
        throughTheWizard(backend, false);
    }

    /** The wizard from the sign-in to the main screen, paid out to a bank account or (debitCard) a debit card. */
    static void throughTheWizard(BackendServer backend, boolean debitCard) throws Exception {
        // These are the e-mail and password the sign-in form is filled with below, and again on
        // the re-authentication screen.
        backend.put("/users/new.driver@fleet.example", "{\"email\":\"new.driver@fleet.example\","
                + "\"password\":\"s3cret-Pass\",\"email_verified\":true,\"name\":\"New Driver\"}");
        // One region, id 7, with one service type. The same body answers both the region list and
        // the lookup by id.
        String region = "{\"GetDispatchRegionResult\":[{\"dispatchRegionId\":7,\"regionName\":\"New York\","
                + "\"serviceTypes\":[{\"regulated\":0,\"driverReadOnly\":0,\"serviceTypeName\":\"Taxi\"}]}]}";
        backend.put("/DriverApp/v3/dispatchregion/all", region);
        backend.put("/DriverApp/v3/dispatchregion/7", region);
        // The backend stand-in gives the first driver it creates the id 2001; the payout methods offered to it:
        backend.put("/DriverApp/v3/drivers/2001/paymentMethods", "{\"paymentMethods\":[{\"method\":\"ACH\","
                + "\"details\":\"Weekly deposits\",\"payFrequency\":[{\"frequency\":\"weekly\",\"Fee\":0}]},"
                + "{\"method\":\"debitCard\",\"details\":\"Daily to the card\",\"payFrequency\":[{\"frequency\":\"daily\","
                + "\"Fee\":1}]}]}");
        Application application = (Application) InstrumentationRegistry.getInstrumentation().getTargetContext()
                .getApplicationContext();
        Settings.Global.putInt(application.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(application.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        cameraApp(application);

        // The launcher is kept, because the wizard's and the finished screen's results are later
        // handed back to it.
        Activity launcher = launch(new Intent(application, LauncherActivity.class));
        Activity form = launch(next(LockActivity.class));
        onMain(() -> SignInAppTest.logIn(form, "new.driver@fleet.example", "s3cret-Pass"));
        Intent wizardIntent = next(OnboardingActivity.class);
        Activity wizard = launch(wizardIntent);
        ViewPager pager = wizard.findViewById(R.id.view_pager);
        // page returns null while the pager has no adapter, so this wait covers the wizard setting
        // the adapter up.
        await("phone page", () -> page(pager) != null);
        type(pager, R.id.first_name_input, "Ann");
        type(pager, R.id.last_name_input, "Lee");
        type(pager, R.id.phone_input, "5550100100");
        tap(pager, R.id.action_button);
        // Pages count from 0: phone 0, code 1, region 2, service type 3, personal info 4, licence
        // 5, vehicle 6, payout method 7, payout details 8, review 9. Each wait checks that the
        // pager moved after the action.
        await("code page", () -> pager.getCurrentItem() == 1);
        type(pager, R.id.code_text, "1234");
        tap(pager, R.id.action_button);
        await("region page", () -> pager.getCurrentItem() == 2);
        tapFirstRow(pager, R.id.region_list);
        // Choosing a region shows a dialog, and the service type page follows only after its
        // positive answer.
        answerDialog(DialogAction.POSITIVE);
        await("service type page", () -> pager.getCurrentItem() == 3);
        tapFirstRow(pager, R.id.service_type_list);
        await("personal info page", () -> pager.getCurrentItem() == 4);
        type(pager, R.id.address_line1_input, "350 Fifth Avenue");
        type(pager, R.id.city_input, "New York");
        type(pager, R.id.account_type_input, "NY");
        type(pager, R.id.zip_input, "10118");
        tap(pager, R.id.avatar_image);
        // The tap on the image starts the capture intent, and takePhoto picks up that intent and
        // answers it.
        takePhoto(wizard, R.id.avatar_image);
        tap(pager, R.id.action_button);
        await("licence page", () -> pager.getCurrentItem() == 5);
        type(pager, R.id.driver_license_input, "D1234567");
        type(pager, R.id.state_input, "NY");
        type(pager, R.id.taxi_license_input, "T7654321");
        tap(pager, R.id.driver_license_image);
        takePhoto(wizard, R.id.driver_license_image);
        tap(pager, R.id.taxi_license_image);
        takePhoto(wizard, R.id.taxi_license_image);
        tap(pager, R.id.action_button);
        await("vehicle page", () -> pager.getCurrentItem() == 6);
        // The model field must be hidden on this page, even though it is part of the vehicle
        // page's layout.
        assertFalse("make and model offered for a new vehicle", pager.findViewById(R.id.vehicle_model_input).isShown());
        type(pager, R.id.vehicle_vin_input, "1HGCM82633A004352");
        type(pager, R.id.vehicle_color_input, "Yellow");
        type(pager, R.id.vehicle_plate_input, "T 700");
        type(pager, R.id.vehicle_state_input, "NY");
        tap(pager, R.id.wav_no);
        tap(pager, R.id.vehicle_photo);
        // The vehicle photo shows a dialog first; the camera intent is started only after it is
        // confirmed.
        answerDialog(DialogAction.POSITIVE);
        takePhoto(wizard, R.id.vehicle_photo);
        tap(pager, R.id.action_button);
        await("payout method page", () -> pager.getCurrentItem() == 7);
        tap(pager, debitCard ? R.id.debit_card_radio : R.id.ach_radio);
        tap(pager, R.id.submit_button);
        await("payout details page", () -> pager.getCurrentItem() == 8);
        // The radio is tapped only once the group has at least one row and the radio has a height;
        // tap asserts a height above zero.
        await("pay frequencies", () -> ((ViewGroup) page(pager).findViewById(R.id.frequency_group)).getChildCount() > 0);
        await("pay frequencies laid out", () -> page(pager).findViewById(R.id.frequency_radio).getHeight() > 0);
        tap(pager, R.id.frequency_radio);
        // The page scrolls: its last field, below the screen's height, is laid out.
        assertTrue(page(pager).findViewById(debitCard ? R.id.ssn : R.id.account_number_input).getHeight() > 0);
        if (debitCard) {
            type(pager, R.id.card_number, "4111 1111 1111 1111");
            type(pager, R.id.expiration_date, "07/29");
            type(pager, R.id.cvv, "123");
            type(pager, R.id.ssn, "123-45-6789");
        } else {
            type(pager, R.id.ssn_input, "123-45-6789");
            type(pager, R.id.routing_number_input, "021000021");
            type(pager, R.id.account_number_input, "000123456789");
            tap(pager, R.id.voided_check_card);
            takePhoto(wizard, R.id.voided_check_image);
        }
        tap(pager, R.id.action_button);
        // Saving the payout details starts ReAuthenticationActivity, and the payout page waits for
        // its result.
        Intent reauthIntent = next(ReAuthenticationActivity.class);
        Activity reauth = launch(reauthIntent);
        assertTrue("the password field shows", reauth.findViewById(R.id.edit_password).getHeight() > 0);
        // The field must take masked input: the text class combined with the password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((EditText) reauth.findViewById(R.id.edit_password)).getInputType());
        reauthenticate(wizard, reauthIntent, reauth);
        await("review page", () -> pager.getCurrentItem() == 9);
        // The review page scrolls: its lower fields and the pictures are laid out.
        for (int id : new int[] {R.id.zip, R.id.primary_license, R.id.card_ending, R.id.taxi_license_picture_image}) {
            // The resource's entry name labels the wait, so a timeout names the field that never
            // got a height.
            await(pager.getResources().getResourceEntryName(id), () -> page(pager).findViewById(id).getHeight() > 0);
        }
        tap(pager, R.id.action_button);
        // The wizard must finish, and its result goes to the launcher, which started it. The
        // launcher then starts OnboardingFinishedActivity.
        handBack(launcher, wizardIntent, wizard);
        Intent finishedIntent = next(OnboardingFinishedActivity.class);
        Activity finished = launch(finishedIntent);
        onMain(() -> finished.findViewById(R.id.btn_done).performClick());
        handBack(launcher, finishedIntent, finished);
        Activity main = launch(next(NavigationGeneralActivity.class));
        assertFalse(main.isFinishing());
        // The payout details are on file: the main screen does not ask for them.
        assertFalse("asked for payout details", ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && main.getString(R.string.complete_payment_info).contentEquals(((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).getText())));

        // Every photo reached the backend, the payout details were posted after re-authentication, onboarding
        // is done (step 100).
        List<String> photos = backend.requests().stream().filter(r -> r.path.endsWith("/pictures") && !"GET".equals(r.method))
                .map(r -> r.path + (r.query == null ? "" : "?" + r.query)).collect(Collectors.toList());
        // Order matters. The debit card path has no voided check, so only the first four entries
        // are expected. The vehicle path carries the plate "T 700" without its space.
        assertEquals(Arrays.asList("/DriverApp/v3/drivers/2001/pictures?type=avatar",
                "/DriverApp/v3/drivers/2001/pictures?type=license", "/DriverApp/v3/drivers/2001/pictures?type=taxilicense",
                "/DriverApp/v3/vehicle/drivers/2001/vehicles/T700/pictures",
                "/DriverApp/v3/drivers/2001/pictures?type=check").subList(0, debitCard ? 4 : 5), photos);
        // The driver record must hold either the card number with only its first six and last four
        // digits kept, or the routing number, along with regStep 100.
        String driver = backend.get("/DriverApp/v3/drivers/2001");
        assertTrue(driver, driver.contains(debitCard ? "\"cardN\":\"411111******1111\"" : "\"routingNumber\":\"021000021\"")
                && driver.contains("\"regStep\":100"));
    }

    /** The phone's camera app: it answers the capture intent. */
    public static void cameraApp(Application application) {
        // Resolving the capture intent needs all three pieces: the camera permission, the camera
        // feature, and an activity whose filter has ACTION_IMAGE_CAPTURE in the default category.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    /** The camera app writes a picture where it was asked to and hands the result back; the page shows it. */
    public static void takePhoto(Activity screen, int photo) throws Exception {
        // A null type makes next wait for a capture intent rather than for an activity class.
        Intent capture = next(null);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file behind the app's FileProvider address (the host can't close a provider's file descriptor).
        File picture = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // Writes a 1600 by 1200 RGB JPEG, all black since no pixel is set, at the path the app
        // asked for.
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // RESULT_OK comes with no data intent, so the page has to read the picture from the file
        // it named.
        onMain(() -> shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null));
        // The wait ends once the image view holds a bitmap drawable, which means the page loaded
        // the file.
        await("the photo shown", () -> ((ImageView) screen.findViewById(photo)).getDrawable() instanceof BitmapDrawable);
    }

    /** The driver's password on the re-authentication screen; its result reaches the page that asked for it. */
    public static void reauthenticate(Activity page, Intent reauthIntent, Activity reauth) throws InterruptedException {
        // The Done editor action submits the password as the keyboard's done key would, without
        // any button tap.
        onMain(() -> {
            ((EditText) reauth.findViewById(R.id.edit_password)).setText("s3cret-Pass");
            ((EditText) reauth.findViewById(R.id.edit_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        });
        handBack(page, reauthIntent, reauth);
    }

    /** The screen started for a result finishes and its result reaches the one that started it. */
    static void handBack(Activity to, Intent started, Activity from) throws InterruptedException {
        // The screen is expected to finish on its own after its work; this wait fails if it never
        // does.
        await(from.getClass().getSimpleName() + " finished", from::isFinishing);
        // The original intent goes back with the result code and data that the finished activity
        // set, so the starter can match the result to its request.
        onMain(() -> shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent()));
    }

    /**
     * Polls up to 100 times, about 100 ms apart, for the next started activity. Each poll takes
     * one intent off the queue, so intents that don't match are dropped. A null type matches the
     * capture action; any other type matches on the component's class name. An AssertionError
     * naming the type follows if nothing matches.
     */
    static Intent next(Class<?> type) throws InterruptedException {
        Application application = (Application) InstrumentationRegistry.getInstrumentation().getTargetContext()
                .getApplicationContext();
        for (int i = 0; i < 100; i++) {
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next != null && (type == null ? MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())
                    : next.getComponent() != null && next.getComponent().getClassName().equals(type.getName()))) {
                return next;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("not started: " + type);
    }

    public static Activity launch(Intent intent) {
        Activity[] shown = new Activity[1];
        // The one-element array lets the onActivity callback hand the instance out. The idle wait
        // lets work posted during start-up run before the activity is returned.
        ActivityScenario.launch(intent).onActivity(a -> shown[0] = a);
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        return shown[0];
    }

    static View page(ViewPager pager) {
        // Gives the view of the fragment that the adapter returns for the current position, or
        // null while the pager has no adapter.
        return pager.getAdapter() == null ? null
                : ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    static void type(ViewPager pager, int id, String text) {
        // The field is looked up on the current page at the time of the call, so text goes to
        // whatever page is showing.
        onMain(() -> ((EditText) page(pager).findViewById(id)).setText(text));
    }

    /** A finger's tap: the view is laid out where it can be touched. */
    static void tap(ViewPager pager, int id) {
        // A height above zero is taken as proof that the view is laid out. A hidden or unmeasured
        // view fails here with its entry name instead of being clicked.
        assertTrue("tappable: " + pager.getResources().getResourceEntryName(id), page(pager).findViewById(id).getHeight() > 0);
        onMain(() -> page(pager).findViewById(id).performClick());
    }

    static void tapFirstRow(ViewPager pager, int list) throws InterruptedException {
        // Waits until the list has a row, then clicks the item_text view inside the first row, not
        // the row itself.
        await("rows", () -> ((ViewGroup) page(pager).findViewById(list)).getChildCount() > 0);
        onMain(() -> ((ViewGroup) page(pager).findViewById(list)).getChildAt(0).findViewById(R.id.item_text)
                .performClick());
    }
}
