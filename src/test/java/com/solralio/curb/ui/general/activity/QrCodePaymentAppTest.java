package com.solralio.curb.ui.general.activity;

import com.solralio.curb.start.PhoneTestRunner;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

    /** The signed-in driver who takes card payments (mPOS), online on the main screen with the QR device ready. */
    static Activity onlineWithQrDevice() throws Exception {
        BackendServer backend = SignedInDriver.backend;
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
        return main;
    }

    /**
     * The driver enters the fare on the PAYMENT tab and charges it; the QR device opens its page, which the phone
     * starts as it is asked. Returns the payment screen and the page's script interface.
     */
    static Object[] charge(Activity main, String fare) throws Exception {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ((AmountEditText) main.findViewById(R.id.et_manual_fare_amount)).setText(fare);
            main.findViewById(R.id.btn_manual_fare_charge).performClick();
        });
        ActivityScenario<AuthPaymentActivity> payment = ActivityScenario.launch(nextStarted(AuthPaymentActivity.class));
        Object[] paying = new Object[2];
        payment.onActivity(a -> paying[0] = a);
        ActivityScenario<QrCodePaymentActivity> qr = ActivityScenario.launch(nextStarted(QrCodePaymentActivity.class));
        qr.onActivity(a -> {
            WebView web = a.findViewById(R.id.web_view);
            assertEquals(SignedInDriver.backend.url() + "/", shadowOf(web).getLastLoadedUrl());
            paying[1] = shadowOf(web).getJavascriptInterface("QrCodePayment");
        });
        return paying;
    }

    /** The rider's page reads the transaction. */
    static String transaction(Object page) throws Exception {
        Method getTransaction = page.getClass().getMethod("getTransaction");
        getTransaction.setAccessible(true);
        return (String) getTransaction.invoke(page);
    }

    /** The rider's page answers with the payment's result. */
    static void answer(Object page, String result) throws Exception {
        Method onResult = page.getClass().getMethod("onResult", String.class);
        onResult.setAccessible(true);
        onResult.invoke(page, result);
    }

    static Fragment shown(Object paying) {
        return ((AuthPaymentActivity) paying).getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void fareIsPaidByQrCodeAndTheReceiptGoesToTheRidersEmail() throws Exception {
        Activity main = onlineWithQrDevice();
        Object[] paying = charge(main, "12.50");
        // The rider's page reads the transaction and answers with the approved payment.
        String transaction = transaction(paying[1]);
        assertTrue(transaction, transaction.contains("\"chargedAmount\":12.5") && transaction.contains("\"currency\":\"USD\""));
        answer(paying[1], "{\"totalAmount\":14.5,\"tips\":2.0,\"approvalCode\":\"AP-55\","
                + "\"originalTransactionId\":\"FIRS_7781\",\"cardType\":\"VISA\",\"actionCode\":\"000\","
                + "\"currency\":\"USD\",\"cardLastFour\":\"4242\",\"email\":\"rider@mail.example\","
                + "\"timestamp\":1700000000000}");

        AvailabilityAppTest.await(() -> backend.requests().stream()
                .anyMatch(r -> r.path.endsWith("/DriverApp/v3/OrderEReceipt")));
        assertTrue("the receipt goes to the rider's email", backend.requests().stream()
                .anyMatch(r -> r.path.endsWith("/DriverApp/v3/OrderEReceipt") && r.body.contains("rider@mail.example")
                        && r.body.contains("7781") && r.body.contains("FIRSTDATA")));
        // The card trip's log, with the card and its authorization.
        AvailabilityAppTest.await(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("/v3/tripLogs")));
        assertTrue("the card trip log", backend.requests().stream().anyMatch(r -> r.path.endsWith("/v3/tripLogs")
                && r.body.contains("\"tripType\":0") && r.body.contains("4242") && r.body.contains("AP-55")));
        // The success screen, and Done shows the charged amounts.
        PaymentDeviceAddAppTest.waitUntil("the success screen", () -> shown(paying[0]) instanceof AuthSuccessFragment);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> ((Activity) paying[0]).findViewById(R.id.btn_done).performClick());
        PaymentDeviceAddAppTest.waitUntil("the summary", () -> shown(paying[0]) instanceof PaymentSummaryFragment);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            TextView tips = ((Activity) paying[0]).findViewById(R.id.tv_tip);
            assertNotNull(tips);
            assertEquals("2.00", tips.getText().toString());
        });
    }
}
