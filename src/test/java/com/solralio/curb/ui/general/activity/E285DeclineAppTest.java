/*
 * Makes the backend answer every E285 payment POST with a decline, puts an online driver with the
 * reader selected on the main screen and charges 9.00. It waits for the failure fragment, taps
 * Cash and checks that the cash screen shows the same 9.00.
 */
package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solralio.curb.driver.R;
import com.solralio.curb.start.PhoneTestRunner;
import com.solralio.curb.ui.device.selection.PaymentDeviceAddAppTest;
import com.solralio.curb.ui.payment.credit.auth.AuthFailureFragment;
import com.solralio.curb.ui.payment.credit.auth.AuthPaymentActivity;
import com.solralio.curb.ui.payment.cash.CashPaymentActivity;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

/**
 * The card host declines an E285 payment: the reader declines the card on the host's result, and the payment
 * screen leaves "Processing payment" for the failure screen, whose Cash lets the driver take cash.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class E285DeclineAppTest {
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
    public void aDeclinedCardShowsTheFailureScreen() throws Exception {
        // The handler is registered before the charge, so any POST whose path ends in
        // /e285/payment gets responseCode 051, Declined, for 9.00.
        backend.handle("POST", ".*/e285/payment", (request, server) -> new BackendServer.Response(200,
                "{\"responseCode\":\"051\",\"message\":\"Declined\",\"amount\":\"9.00\"}"));
        AuthPaymentActivity[] paying = new AuthPaymentActivity[1];
        // 9.00 is 900 cents, padded to twelve digits as 000000000900. charge waits until a reader
        // command starting 4010 contains 9F0206 followed by these digits.
        CardReaderDriver.charge(CardReaderDriver.online(backend), "9.00", "000000000900").onActivity(a -> paying[0] = a);
        PaymentDeviceAddAppTest.waitUntil("the failure screen", 120,
                () -> QrCodePaymentAppTest.shown(paying[0]) instanceof AuthFailureFragment);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> paying[0].findViewById(R.id.btn_cash).performClick());
        Activity[] cash = new Activity[1];
        ActivityScenario.launch(QrCodePaymentAppTest.nextStarted(CashPaymentActivity.class)).onActivity(a -> cash[0] = a);
        // The cash screen takes the declined amount, so its total must read 9.00.
        PaymentDeviceAddAppTest.waitUntil("the cash total", () -> "9.00".equals(
                ((TextView) cash[0].findViewById(R.id.tv_cash_total)).getText().toString()));
    }
}
