/*
 * Checks the add-device flow on PaymentDeviceSelectionActivity against a local BackendServer,
 * after the @Before method has given the phone an ANDROID_ID and stored a signed-in driver id. The
 * test launches the activity and waits until the device list shows the QR row. It taps the add
 * button, waits for exactly one offered type and checks that it is E285, then taps it. It then
 * waits for the payment SDK's initialize request carrying an "init-" bearer token and checks that
 * the driver's token request was made. waitUntil, rows and type are public static so
 * PaymentDeviceChoiceAppTest can reuse them.
 */
package com.solralio.curb.ui.device.selection;

import com.solralio.curb.start.PhoneTestRunner;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solralio.curb.config.BackendUrl;
import com.solralio.curb.driver.R;
import com.solralio.curb.payment.connection.PaymentDeviceStorageImpl;
import com.solralio.curb.payment.db.PaymentDeviceDatabase;
import com.solralio.curb.payment.device.PaymentDeviceData;
import com.solralio.curb.payment.device.PaymentDeviceType;
import com.solralio.curb.paymentlib.PaymentServices;

import curb.backend.BackendServer;

import app.core2.DriverPrefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Adding a payment device, from the device list screen. */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PaymentDeviceAddAppTest {
    /**
     * Shared by every test in the class; created once before them and closed once after them.
     */
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        // Set before any activity starts, so the app's base URLs resolve to this server.
        System.setProperty(BackendUrl.PROPERTY, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Before
    public void signedInPhone() {
        // The phone's ANDROID_ID (the payment SDK's id) and the driver that signed in.
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID, "phone-1");
        // The same id appears in the /drivers/driver-7/tokens path that the test expects to see
        // requested.
        DriverPrefs.setDriverId("driver-7");
    }

    /**
     * Same as the three-argument form with a 30-second limit.
     */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        waitUntil(what, 30, condition);
    }

    public static void waitUntil(String what, int seconds, BooleanSupplier condition) throws InterruptedException {
        // The deadline is in wall-clock milliseconds; multiplying by 1000L keeps the product a
        // long, so large second counts do not overflow int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // Lets queued main-looper work finish before each check, so the condition sees the
            // result of the last click or load.
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            boolean[] met = {false};
            // The condition reads views, so it runs on the main thread, and the one-element array
            // carries its result back to the test thread because a lambda cannot assign a local.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> met[0] = condition.getAsBoolean());
            if (met[0]) return;
            // 50 ms between checks. At the 30 s default that is at most about 600 checks, fewer
            // when the idle waits take time.
            Thread.sleep(50);
        }
        // The failure message adds the current payment LiveData value, so a timeout also shows
        // what state the device layer was in.
        throw new AssertionError("timed out waiting for " + what + "; device state "
                + PaymentServices.INSTANCE.getPaymentLiveData().getValue());
    }

    /**
     * Reads the text view with textId from each child currently attached to the RecyclerView, in
     * child order. Unbound off-screen rows are not included, and a child without that id throws
     * NullPointerException.
     */
    public static List<String> rows(RecyclerView list, int textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    /**
     * Linear, case-sensitive search over all device types by code. For example, type("e285")
     * returns the type whose getCode() equals "e285", and an unknown code fails the test with the
     * code as its message.
     */
    public static PaymentDeviceType<?> type(String code) {
        for (PaymentDeviceType<?> t : PaymentDeviceType.Companion.getAllTypes()) {
            if (t.getCode().equals(code)) return t;
        }
        throw new AssertionError(code);
    }

    @Test
    public void addingADeviceOffersTheCardReaderAndStartsItsAssignment() throws Exception {
        // Closing the scenario at the end of the try block destroys the activity, so it does not
        // outlive the test.
        try (ActivityScenario<PaymentDeviceSelectionActivity> scenario =
                     ActivityScenario.launch(PaymentDeviceSelectionActivity.class)) {
            PaymentDeviceSelectionActivity[] activity = new PaymentDeviceSelectionActivity[1];
            // onActivity hands over the instance on the main thread, and the array keeps it for
            // the lambdas below.
            scenario.onActivity(a -> activity[0] = a);
            // No device has been stored, so the QR row is the one the screen lists by default.
            waitUntil("the default QR device listed", () -> {
                RecyclerView list = activity[0].findViewById(R.id.rv_payment_devices);
                return list != null && rows(list, R.id.tv_select_payment_method_name).contains("QR code");
            });
            InstrumentationRegistry.getInstrumentation().runOnMainSync(
                    () -> activity[0].findViewById(R.id.fab_add_device).performClick());
            waitUntil("the device types offered", () -> {
                RecyclerView list = activity[0].findViewById(R.id.rv_payment_methods);
                // Exactly one child means the add screen offers a single device type.
                return list != null && list.getChildCount() == 1;
            });
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                RecyclerView list = activity[0].findViewById(R.id.rv_payment_methods);
                assertEquals("E285", ((TextView) list.getChildAt(0).findViewById(R.id.tv_select_payment_method_name))
                        .getText().toString());
                // Tapping the E285 row is what starts the reader's assignment and the SDK
                // initialization checked next.
                list.getChildAt(0).performClick();
            });
            // The payment SDK is initialized with a token issued for the signed-in driver.
            waitUntil("the payment SDK initialized", () ->
                    backend.requests().stream().anyMatch(r -> r.path.equals("/sdk/payment/initialize")
                            && r.header("Authorization").startsWith("Bearer init-")));
            // Checked without waiting, because the token request comes before the initialize
            // request that was just awaited.
            assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/drivers/driver-7/tokens")));
        }
    }
}
