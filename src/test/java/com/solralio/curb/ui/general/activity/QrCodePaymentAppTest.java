package com.solralio.curb.ui.general.activity;

import com.solralio.curb.start.PhoneTestRunner;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.quarera.mpos.qrcode.ui.QrCodePaymentActivity;
import com.solralio.curb.driver.R;
import com.solralio.curb.mpos.view.AmountEditText;
import com.solralio.curb.paymentlib.PaymentServices;
import com.solralio.curb.ui.device.selection.PaymentDeviceAddAppTest;
import com.solralio.curb.ui.payment.credit.auth.AuthPaymentActivity;
import com.solralio.curb.ui.payment.credit.auth.AuthSuccessFragment;
import com.solralio.curb.ui.payment.credit.auth.PaymentSummaryFragment;

import app.driver.status.DriverStatus;
import app.driver.status.StatusLiveData;
import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The online driver charges a street-hail fare from the main screen with the QR code device: the rider's page
 * gets the transaction, pays, and answers with the result; the receipt goes to the email the rider gave, and
 * the driver sees the success screen, then the charged amounts.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class QrCodePaymentAppTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = SignedInDriver.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    static Intent nextStarted(Class<?> type) throws InterruptedException {
        Application application = (Application) InstrumentationRegistry.getInstrumentation().getTargetContext()
                .getApplicationContext();
        for (int i = 0; i < 100; i++) {
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(type.getName())) return next;
            Thread.sleep(100);
        }
        throw new AssertionError("not started: " + type.getName());
    }

    @Test
    public void fareIsPaidByQrCodeAndTheReceiptGoesToTheRidersEmail() throws Exception {
        SignedInDriver.signIn();
        // The driver takes card payments (mPOS).
        String driver = "/DriverApp/v3/drivers/" + SignedInDriver.DRIVER;
        backend.put(driver, backend.get(driver).replace("\"regStep\":100", "\"regStep\":100,\"mposElig\":1"));
        // The session's configuration carries a payment SDK token the backend issued for the driver.
        backend.put("/sdk/payment/tokens/init-qr", SignedInDriver.DRIVER);
        backend.put("/drivers/" + SignedInDriver.DRIVER + "/config", "{\"pnCredentials\":{\"publishKey\":\"pub-1\","
                + "\"subscribeKey\":\"sub-1\",\"authKey\":\"auth-1\",\"channel\":\"driver-" + SignedInDriver.DRIVER
                + "\"},\"eFleetConfig\":{\"dispatcherId\":\"DSP-3\",\"driverId\":\"1001\""
                + ",\"gpsRate\":30},\"paymentSdkInitToken\":\"init-qr\",\"expiration\":3600}");
        Activity main = SignedInDriver.launch();
        AvailabilityAppTest.touch(main);
        AvailabilityAppTest.await(() -> StatusLiveData.isDriverOnline()
                && PaymentServices.INSTANCE.getPaymentsController().isReadyToUse());
        assertTrue(PaymentServices.INSTANCE.getPaymentsController().isReadyToUse());

        // The driver enters the fare and charges it.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ((AmountEditText) main.findViewById(R.id.et_manual_fare_amount)).setText("12.50");
            main.findViewById(R.id.btn_manual_fare_charge).performClick();
        });
        ActivityScenario<AuthPaymentActivity> payment = ActivityScenario.launch(nextStarted(AuthPaymentActivity.class));
        Activity[] paying = new Activity[1];
        payment.onActivity(a -> paying[0] = a);

        // The QR device opens its page, which the phone starts as it is asked.
        ActivityScenario<QrCodePaymentActivity> qr = ActivityScenario.launch(nextStarted(QrCodePaymentActivity.class));
        Object[] page = new Object[1];
        qr.onActivity(a -> {
            WebView web = a.findViewById(R.id.web_view);
            assertEquals(backend.url() + "/", shadowOf(web).getLastLoadedUrl());
            page[0] = shadowOf(web).getJavascriptInterface("QrCodePayment");
        });
        // The rider's page reads the transaction and answers with the approved payment.
        Method getTransaction = page[0].getClass().getMethod("getTransaction");
        getTransaction.setAccessible(true);
        String transaction = (String) getTransaction.invoke(page[0]);
        assertTrue(transaction, transaction.contains("\"chargedAmount\":12.5") && transaction.contains("\"currency\":\"USD\""));
        Method onResult = page[0].getClass().getMethod("onResult", String.class);
        onResult.setAccessible(true);
        onResult.invoke(page[0], "{\"totalAmount\":14.5,\"tips\":2.0,\"approvalCode\":\"AP-55\","
                + "\"originalTransactionId\":\"FIRS_7781\",\"cardType\":\"VISA\",\"actionCode\":\"000\","
                + "\"currency\":\"USD\",\"cardLastFour\":\"4242\",\"email\":\"rider@mail.example\","
                + "\"timestamp\":1700000000000}");

        AvailabilityAppTest.await(() -> backend.requests().stream()
                .anyMatch(r -> r.path.endsWith("/DriverApp/v3/OrderEReceipt")));
        assertTrue("the receipt goes to the rider's email", backend.requests().stream()
                .anyMatch(r -> r.path.endsWith("/DriverApp/v3/OrderEReceipt") && r.body.contains("rider@mail.example")
                        && r.body.contains("7781") && r.body.contains("FIRSTDATA")));
        // The success screen, and Done shows the charged amounts.
        PaymentDeviceAddAppTest.waitUntil("the success screen", () -> ((AuthPaymentActivity) paying[0]).getSupportFragmentManager()
                .findFragmentById(R.id.frame_container) instanceof AuthSuccessFragment);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> paying[0].findViewById(R.id.btn_done).performClick());
        PaymentDeviceAddAppTest.waitUntil("the summary", () -> ((AuthPaymentActivity) paying[0]).getSupportFragmentManager()
                .findFragmentById(R.id.frame_container) instanceof PaymentSummaryFragment);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            TextView tips = paying[0].findViewById(R.id.tv_tip);
            assertNotNull(tips);
            assertEquals("2.00", tips.getText().toString());
        });
    }
}
