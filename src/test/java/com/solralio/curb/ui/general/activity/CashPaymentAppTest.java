/*
 * Drives a card payment that the card host declines and is then settled in cash, against a local
 * BackendServer started once for the class and closed after it. Each step clicks a view on the
 * main thread, then polls with waitUntil until the next screen or value appears, because screen
 * changes here arrive asynchronously. The same 12.50 is checked at three points: the charge, the
 * cash total and the fare breakdown. The backend's recorded requests then show whether the trip
 * log was sent.
 */
package com.solralio.curb.ui.general.activity;

import com.solralio.curb.start.PhoneTestRunner;
import android.app.Activity;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solralio.curb.driver.R;
import com.solralio.curb.ereceipt.EreceiptFragment;
import com.solralio.curb.ui.device.selection.PaymentDeviceAddAppTest;
import com.solralio.curb.ui.payment.cash.CashPaymentActivity;
import com.solralio.curb.ui.payment.credit.auth.AuthFailureFragment;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rider's card is declined and the driver takes cash from the failure screen: the total to collect, the
 * e-receipt screen (the rider's email goes with the cash trip log to the backend), then the fare breakdown, and
 * Done closes the payment as paid.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CashPaymentAppTest {
    /**
     * Shared by every test in the class; it is set up before the first test and closed after the
     * last.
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
    public void declinedCardIsPaidInCashWithAReceiptByEmail() throws Exception {
        Activity main = QrCodePaymentAppTest.onlineWithQrDevice();
        // charge returns two values in an array: element 0 is used as the payment screen's
        // Activity, and element 1 is passed to answer to reply to the payment.
        Object[] paying = QrCodePaymentAppTest.charge(main, "12.50");
        // The reply has an empty approvalCode and a declinedReason for the same 12.5 total, and
        // the test next waits for the failure fragment.
        QrCodePaymentAppTest.answer(paying[1], "{\"totalAmount\":12.5,\"tips\":0.0,\"approvalCode\":\"\","
                + "\"originalTransactionId\":\"FIRS_7782\",\"cardType\":\"VISA\",\"actionCode\":\"100\","
                + "\"currency\":\"USD\",\"cardLastFour\":\"4242\",\"timestamp\":1700000000000,"
                + "\"declinedReason\":\"Declined\"}");
        PaymentDeviceAddAppTest.waitUntil("the failure screen",
                () -> QrCodePaymentAppTest.shown(paying[0]) instanceof AuthFailureFragment);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> ((Activity) paying[0]).findViewById(R.id.btn_cash).performClick());

        Activity[] cash = new Activity[1];
        // The activity is caught in a one-element array because a Java lambda can only capture
        // effectively final locals.
        ActivityScenario.launch(QrCodePaymentAppTest.nextStarted(CashPaymentActivity.class)).onActivity(a -> cash[0] = a);
        PaymentDeviceAddAppTest.waitUntil("the cash total", () -> {
            TextView total = cash[0].findViewById(R.id.tv_cash_total);
            return total != null && "12.50".equals(total.getText().toString());
        });
        // The first Done moves on to the e-receipt step; the second Done, after the fare
        // breakdown, closes the payment.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> cash[0].findViewById(R.id.btn_done).performClick());
        PaymentDeviceAddAppTest.waitUntil("the e-receipt screen", () -> ((CashPaymentActivity) cash[0])
                .getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof EreceiptFragment);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ((TextView) cash[0].findViewById(R.id.tiet_receipt_email)).setText("rider@mail.example");
            cash[0].findViewById(R.id.btn_receipt_confirm).performClick();
        });

        PaymentDeviceAddAppTest.waitUntil("the fare breakdown", () -> {
            TextView fare = cash[0].findViewById(R.id.tv_fare);
            return fare != null && "12.50".equals(fare.getText().toString());
        });
        // Waiting for any tripLogs request first means the assertion below fails on the body
        // rather than on timing. The body must carry tripType 1 and the email typed on the receipt
        // screen.
        AvailabilityAppTest.await(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("/v3/tripLogs")));
        assertTrue("the cash trip log with the rider's email", backend.requests().stream().anyMatch(r ->
                r.path.endsWith("/v3/tripLogs") && r.body.contains("\"tripType\":1")
                        && r.body.contains("rider@mail.example")));
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> cash[0].findViewById(R.id.btn_done).performClick());
        // Once the activity is finishing, Robolectric's shadow exposes the result it set, which
        // must be RESULT_OK.
        PaymentDeviceAddAppTest.waitUntil("the payment closed", () -> cash[0].isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cash[0]).getResultCode());
    }
}
