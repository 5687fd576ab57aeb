/*
 * Drives removal of the selected E285 reader through the real connection screen, using the shared
 * signed-in backend, then checks the result in the device database and in payment storage. The
 * backend is started once for the class and closed after it. The test opens the screen with
 * E285ConnectionTestAppTest's helper and clicks Remove, then Yes in the confirmation dialog, each
 * on the main thread. It waits for the screen to finish before it reads any stored state.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Dialog;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solralio.curb.driver.R;
import com.solralio.curb.payment.db.PaymentDeviceDatabase;
import com.solralio.curb.payment.connection.PaymentDeviceStorageImpl;
import com.solralio.curb.paymentlib.PaymentServices;
import com.solralio.curb.start.PhoneTestRunner;
import com.solralio.curb.ui.device.connection.PaymentDeviceConnectionActivity;
import com.solralio.curb.ui.device.selection.PaymentDeviceAddAppTest;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The driver removes the selected E285 reader from its connection screen (Remove, Yes): the screen closes, the
 * reader is gone and the QR code device is the selected one again.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class E285RemoveAppTest {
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
    public void removingTheReaderFallsBackToTheQrDevice() throws Exception {
        PaymentDeviceConnectionActivity test = E285ConnectionTestAppTest.connectionScreen(backend);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> test.findViewById(R.id.btn_remove).performClick());
        // A separate main-thread block, so the dialog that the Remove click opened is looked up
        // only after that click has run; ShadowDialog.getLatestDialog returns the most recently
        // created dialog.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(confirm.isShowing());
            confirm.findViewById(R.id.btn_remove_payment_device_yes).performClick();
        });

        PaymentDeviceAddAppTest.waitUntil("the screen closed", test::isFinishing);
        assertTrue(PaymentDeviceDatabase.Companion.getDatabase().getPaymentDeviceDao().getAll().stream()
                .noneMatch(d -> d.getPaymentDeviceType().getCode().equals("e285")));
        // The selected id must be exactly 1 after removal; the cast makes the test fail with a
        // ClassCastException if the service holds another storage type.
        assertEquals(Integer.valueOf(1), ((PaymentDeviceStorageImpl) PaymentServices.INSTANCE.getPaymentDeviceStorage()).getSelectedPaymentDeviceId());
    }
}
