package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solralio.curb.driver.R;
import com.solralio.curb.ereceipt.EreceiptFragment;
import com.solralio.curb.paymentlib.PaymentServices;
import com.solralio.curb.start.PhoneTestRunner;
import com.solralio.curb.ui.device.selection.PaymentDeviceAddAppTest;
import com.solralio.curb.ui.payment.credit.auth.AuthPaymentActivity;
import com.solralio.curb.ui.payment.credit.auth.AuthProcessingFragment;
import com.solralio.curb.ui.payment.credit.auth.AuthSuccessFragment;
import com.solralio.curb.ui.payment.credit.auth.PaymentSummaryFragment;

import curb.backend.BackendServer;
import curb.comm.E285Reader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The online driver charges a street-hail fare from the main screen with the E285 reader selected: the payment
 * screen connects the reader and, once it is ready, starts the card transaction on it with the fare, while the
 * driver sees the payment in progress; the rider taps a card, whose data goes to the card host with the fare,
 * and the approved payment shows the success screen; Done asks for the rider's email (the reader gives no receipt),
 * then shows the summary, whose Done ends the payment and lets the reader go while the app runs on.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class E285PaymentAppTest {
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
    public void aTappedCardPaysTheFare() throws Exception {
        // The reader shows the transaction, then gets the contactless transaction for 12.50 (tag 9F02).
        Activity main = CardReaderDriver.online(backend);
        ActivityScenario<AuthPaymentActivity> payment = CardReaderDriver.charge(main, "12.50", "000000001250");
        AuthPaymentActivity[] paying = new AuthPaymentActivity[1];
        payment.onActivity(a -> paying[0] = a);
        assertTrue(paying[0].getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof AuthProcessingFragment);

        // The rider taps a card: its data goes to the card host for the fare, and the host's approval to the card.
        PaymentDeviceAddAppTest.waitUntil("the success screen", 120,
                () -> QrCodePaymentAppTest.shown(paying[0]) instanceof AuthSuccessFragment);
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("/e285/payment")
                && r.body.contains("\"amount\":\"12.5\"") && r.body.contains("\"track2\":\"" + E285Reader.CARD_DATA)));

        // Done: the reader gives no receipt, so the e-receipt screen asks for the rider's email first.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> paying[0].findViewById(R.id.btn_done).performClick());
        PaymentDeviceAddAppTest.waitUntil("the e-receipt screen, email chosen", () -> QrCodePaymentAppTest.shown(paying[0])
                instanceof EreceiptFragment && ((RadioButton) paying[0].findViewById(R.id.rb_receipt_email)).isChecked());
        // The rider's email is sent: the e-receipt order goes to the backend.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ((EditText) paying[0].findViewById(R.id.tiet_receipt_email)).setText("rider@example.com");
            paying[0].findViewById(R.id.btn_receipt_confirm).performClick();
        });
        PaymentDeviceAddAppTest.waitUntil("the e-receipt ordered", () -> backend.requests().stream().anyMatch(r ->
                r.path.endsWith("/OrderEReceipt") && r.body.contains("rider@example.com")));
        PaymentDeviceAddAppTest.waitUntil("the summary", () -> QrCodePaymentAppTest.shown(paying[0]) instanceof PaymentSummaryFragment);
        // Done on the summary closes the payment and lets the reader go; the app goes on running.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> paying[0].findViewById(R.id.btn_done).performClick());
        PaymentDeviceAddAppTest.waitUntil("the payment closed", paying[0]::isFinishing);
        // The finished screen is destroyed, as the phone does.
        payment.close();
        PaymentDeviceAddAppTest.waitUntil("the reader let go", () -> !PaymentServices.INSTANCE.getPaymentService().getPaymentDeviceConnectionStatus());
        Thread.sleep(1000);
        assertFalse(main.isFinishing());
    }
}
