/*
 * Starts from an online main screen with a QR payment device, clears the fare, and opens the
 * extras screen. There it commits an extra of 4.50 and goes back. It then charges a fare of 12.50
 * through the QR payment helper and checks the transaction sent for the rider's page. The expected
 * total, 12.50 + 4.50 = 17.0, shows that the extra stays in effect after the extras screen closes.
 */
package com.solralio.curb.ui.general.activity;

import com.solralio.curb.start.PhoneTestRunner;
import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solralio.curb.driver.R;
import com.solralio.curb.mpos.activity.TripExtrasActivity;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * On the PAYMENT tab the driver empties the fare (no amount: Charge is off), adds an extra, then charges a fare:
 * the rider's page is asked for the fare and the extra together.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TripExtrasChargeAppTest {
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
    public void addedExtraIsChargedWithTheFare() throws Exception {
        Activity main = QrCodePaymentAppTest.onlineWithQrDevice();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ((EditText) main.findViewById(R.id.et_manual_fare_amount)).setText("");
            // With the fare empty there is no amount, so Charge must be disabled.
            assertFalse(main.findViewById(R.id.btn_manual_fare_charge).isEnabled());
            main.findViewById(R.id.btn_manual_fare_extras).performClick();
        });
        try (ActivityScenario<TripExtrasActivity> extras =
                     ActivityScenario.launch(QrCodePaymentAppTest.nextStarted(TripExtrasActivity.class))) {
            extras.onActivity(activity -> {
                EditText amount = activity.findViewById(R.id.etExtraAmount);
                amount.setText("4.50");
                // The Done action commits the typed amount before the back press closes the
                // screen.
                amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
                activity.onBackPressed();
            });
        }
        // Element 1 of the returned array is what transaction() reads the request body from.
        Object[] paying = QrCodePaymentAppTest.charge(main, "12.50");
        String transaction = QrCodePaymentAppTest.transaction(paying[1]);
        // The total is serialised as a double, so 17.00 appears as 17.0.
        assertTrue(transaction, transaction.contains("\"chargedAmount\":17.0"));
    }
}
