/*
 * Checks that tapping the QR row on PaymentDeviceSelectionActivity moves the selection away from a
 * stored card reader. Before launch, the test inserts an E285 device in slot 2 and saves 2 as the
 * selected device id, so the list opens with two rows and the reader selected. It then taps the QR
 * row and waits until that row is selected and storage reports 1 as the selected id. Polling, row
 * reading and type lookup come from PaymentDeviceAddAppTest, and the class-wide backend and
 * signed-in phone are set up the same way as there.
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

/** Choosing the payment device, from the device list screen. */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PaymentDeviceChoiceAppTest {
    /**
     * Shared by every test in the class; started before them and closed after them.
     */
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

    @Before
    public void signedInPhone() {
        // The phone's ANDROID_ID (the payment SDK's id) and the driver that signed in.
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID, "phone-1");
        // Stores the signed-in driver before each test, so the screen opens as it would for that
        // driver.
        DriverPrefs.setDriverId("driver-7");
    }

    @Test
    public void choosingTheQrDeviceConnectsItAndMakesItTheSelectedOne() throws Exception {
        // The reader's type is looked up by its code "e285" among all device types.
        PaymentDeviceData reader = new PaymentDeviceData("T-1", PaymentDeviceAddAppTest.type("e285"));
        // Slot 2 is the id saved as selected just below, which is what makes this reader the
        // selected row at launch.
        reader.setSlot(2);
        PaymentDeviceDatabase.Companion.getDatabase().getPaymentDeviceDao().insert(reader);
        // The cast to the implementation class gives access to saveSelectedPaymentDeviceId.
        PaymentDeviceStorageImpl storage = (PaymentDeviceStorageImpl) PaymentServices.INSTANCE.getPaymentDeviceStorage();
        storage.saveSelectedPaymentDeviceId(2);
        try (ActivityScenario<PaymentDeviceSelectionActivity> scenario =
                     ActivityScenario.launch(PaymentDeviceSelectionActivity.class)) {
            PaymentDeviceSelectionActivity[] activity = new PaymentDeviceSelectionActivity[1];
            scenario.onActivity(a -> activity[0] = a);
            // Holds the list found by the last check, so the tap and the final check use the same
            // RecyclerView.
            RecyclerView[] list = new RecyclerView[1];
            PaymentDeviceAddAppTest.waitUntil("both devices listed", () -> {
                list[0] = activity[0].findViewById(R.id.rv_payment_devices);
                // Two rows means the default QR row plus the inserted reader.
                return list[0] != null && PaymentDeviceAddAppTest.rows(list[0], R.id.tv_select_payment_method_name).size() == 2;
            });
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                List<String> names = PaymentDeviceAddAppTest.rows(list[0], R.id.tv_select_payment_method_name);
                // Row positions in names match child indexes because rows reads the children in
                // order. A missing label gives indexOf -1, getChildAt returns null, and the test
                // throws.
                assertTrue(list[0].getChildAt(names.indexOf("E285")).isSelected());
                list[0].getChildAt(names.indexOf("QR code")).performClick();
            });
            PaymentDeviceAddAppTest.waitUntil("the QR device selected", () -> {
                // Names are read again on each check, because rebinding after the tap can change
                // which child holds which row.
                List<String> names = PaymentDeviceAddAppTest.rows(list[0], R.id.tv_select_payment_method_name);
                return names.size() == 2 && list[0].getChildAt(names.indexOf("QR code")).isSelected()
                        && Integer.valueOf(1).equals(storage.getSelectedPaymentDeviceId());
            });
        }
    }
}
