package com.solralio.curb.ui.payment.cash;

import com.solralio.curb.start.PhoneTestRunner;
import android.app.Activity;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solralio.curb.config.BackendUrl;
import com.solralio.curb.driver.R;
import com.solralio.curb.payment.model.AuthPaymentData;
import com.solralio.curb.ui.device.selection.PaymentDeviceAddAppTest;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Cash payment: the total to collect, then the fare breakdown, and Done closes the payment as paid. */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CashPaymentAppTest {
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
    public void cashIsCollectedAndThePaymentClosesAsPaid() throws Exception {
        AuthPaymentData data = new AuthPaymentData();
        data.setFare(10.0);
        data.setExtras(2.0);
        data.setTolls(3.0);
        data.setTips(1.5);
        try (ActivityScenario<CashPaymentActivity> scenario = ActivityScenario.launch(
                CashPaymentActivity.Companion.createIntent(ApplicationProvider.getApplicationContext(), data))) {
            Activity[] activity = new Activity[1];
            scenario.onActivity(a -> activity[0] = a);
            PaymentDeviceAddAppTest.waitUntil("the cash total", () -> {
                TextView total = activity[0].findViewById(R.id.tv_cash_total);
                return total != null && "16.50".equals(total.getText().toString());
            });
            InstrumentationRegistry.getInstrumentation().runOnMainSync(
                    () -> activity[0].findViewById(R.id.btn_done).performClick());
            PaymentDeviceAddAppTest.waitUntil("the fare breakdown", () -> {
                TextView fare = activity[0].findViewById(R.id.tv_fare);
                TextView total = activity[0].findViewById(R.id.tv_total);
                return fare != null && "10.00".equals(fare.getText().toString())
                        && "16.50".equals(total.getText().toString());
            });
            InstrumentationRegistry.getInstrumentation().runOnMainSync(
                    () -> activity[0].findViewById(R.id.btn_done).performClick());
            PaymentDeviceAddAppTest.waitUntil("the payment closed", () -> activity[0].isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity[0]).getResultCode());
        }
    }
}
