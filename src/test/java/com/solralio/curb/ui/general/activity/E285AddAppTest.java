/*
 * Starts from the main screen of a card-eligible driver, opens the device list and taps the add
 * button. It waits for exactly one device type to be offered and taps it. It then waits for the
 * success fragment. Last, it checks two results: the configuration request the backend recorded,
 * and the device row stored in the app's database.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solralio.curb.driver.R;
import com.solralio.curb.payment.db.PaymentDeviceDatabase;
import com.solralio.curb.payment.device.PaymentDeviceData;
import com.solralio.curb.start.PhoneTestRunner;
import com.solralio.curb.ui.device.selection.PaymentDeviceAddAppTest;
import com.solralio.curb.ui.device.selection.PaymentDeviceSelectionActivity;
import com.solralio.curb.ui.device.selection.success.PaymentMethodAddingSuccessFragment;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The driver adds the E285 card reader from the main screen (drawer, Payment method, +, E285): the app connects
 * the paired reader, reads its serial, version and keys, sends its configuration to the card host and keeps the
 * reader under its serial.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class E285AddAppTest {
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
    public void theReaderIsAddedUnderItsSerial() throws Exception {
        PaymentDeviceSelectionActivity list = CardReaderDriver.paymentMethods(CardReaderDriver.mainScreen(backend));
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> list.findViewById(R.id.fab_add_device).performClick());
        PaymentDeviceAddAppTest.waitUntil("the card reader offered", () -> {
            RecyclerView types = list.findViewById(R.id.rv_payment_methods);
            // Exactly one type row must be offered before its first child is clicked.
            return types != null && types.getChildCount() == 1;
        });
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                ((RecyclerView) list.findViewById(R.id.rv_payment_methods)).getChildAt(0).performClick());

        // Uses the longer wait, 120, as the other reader steps do, because adding connects and
        // configures the reader.
        PaymentDeviceAddAppTest.waitUntil("the reader added", 120, () -> list.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container) instanceof PaymentMethodAddingSuccessFragment);
        // The configuration body must name the reader's serial and use the driver's id as
        // terminalNo.
        assertTrue("the card host gets the reader's configuration", backend.requests().stream().anyMatch(r ->
                r.path.equals("/DriverApp/e285/config") && r.body.contains(CardReaderDriver.READER)
                        && r.body.contains("\"terminalNo\":" + SignedInDriver.DRIVER)));
        // orElseThrow fails the test when no e285 device was stored. The stored terminal id must
        // equal the reader's serial.
        PaymentDeviceData reader = PaymentDeviceDatabase.Companion.getDatabase().getPaymentDeviceDao().getAll().stream()
                .filter(d -> d.getPaymentDeviceType().getCode().equals("e285")).findFirst().orElseThrow();
        assertEquals(CardReaderDriver.READER, reader.getTerminalId());
    }
}
