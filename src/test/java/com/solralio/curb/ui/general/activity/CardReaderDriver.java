package com.solralio.curb.ui.general.activity;

import android.app.Activity;
import android.view.Menu;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.solralio.curb.driver.R;
import com.solralio.curb.mpos.view.AmountEditText;
import com.solralio.curb.payment.db.PaymentDeviceDatabase;
import com.solralio.curb.payment.device.PaymentDeviceData;
import com.solralio.curb.payment.connection.PaymentDeviceStorageImpl;
import com.solralio.curb.paymentlib.PaymentServices;
import com.solralio.curb.ui.device.selection.PaymentDeviceAddAppTest;
import com.solralio.curb.ui.device.selection.PaymentDeviceSelectionActivity;
import com.solralio.curb.ui.payment.credit.auth.AuthPaymentActivity;

import app.driver.status.StatusLiveData;

import curb.backend.BackendServer;
import curb.comm.E285Reader;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * A signed-in driver who takes card payments and has the E285 reader paired to the phone (the reader stand-in,
 * curb.comm.E285Reader): what the E285 tests start from.
 */
final class CardReaderDriver {
    /** The reader's serial, as the app keeps it: its terminal id. */
    static final String READER = "275000701";
    private CardReaderDriver() {
    }

    /** The main screen of a driver eligible for card payments (mPOS). */
    static Activity mainScreen(BackendServer backend) throws Exception {
        SignedInDriver.signIn();
        String driver = "/DriverApp/v3/drivers/" + SignedInDriver.DRIVER;
        backend.put(driver, backend.get(driver).replace("\"regStep\":100", "\"regStep\":100,\"mposElig\":1"));
        return SignedInDriver.launch();
    }

    /** The reader added earlier, in slot 2; selected or not. */
    static void readerAdded(boolean selected) {
        PaymentDeviceData reader = new PaymentDeviceData(READER, PaymentDeviceAddAppTest.type("e285"));
        reader.setSlot(2);
        PaymentDeviceDatabase.Companion.getDatabase().getPaymentDeviceDao().insert(reader);
        if (selected) {
            PaymentServices.INSTANCE.getPaymentDeviceStorage().saveSelectedPaymentDeviceId(2);
        }
    }

    /** Drawer, "Payment method": the device list. */
    static PaymentDeviceSelectionActivity paymentMethods(Activity main) throws Exception {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
            assertTrue(menu.findItem(R.id.nav_payment_method).isVisible());
            menu.performIdentifierAction(R.id.nav_payment_method, 0);
        });
        PaymentDeviceSelectionActivity[] shown = new PaymentDeviceSelectionActivity[1];
        ActivityScenario.launch(QrCodePaymentAppTest.nextStarted(PaymentDeviceSelectionActivity.class))
                .onActivity(a -> shown[0] = (PaymentDeviceSelectionActivity) a);
        return shown[0];
    }

    /** Taps the named device in the device list and waits until the app has connected it and keeps it selected. */
    static void choose(PaymentDeviceSelectionActivity screen, String name, int slot) throws Exception {
        RecyclerView[] list = new RecyclerView[1];
        PaymentDeviceAddAppTest.waitUntil("both devices listed", () -> {
            list[0] = screen.findViewById(R.id.rv_payment_devices);
            return list[0] != null && PaymentDeviceAddAppTest.rows(list[0], R.id.tv_select_payment_method_name).size() == 2;
        });
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> list[0].getChildAt(
                PaymentDeviceAddAppTest.rows(list[0], R.id.tv_select_payment_method_name).indexOf(name)).performClick());
        PaymentDeviceAddAppTest.waitUntil(name + " selected", 120, () -> {
            List<String> names = PaymentDeviceAddAppTest.rows(list[0], R.id.tv_select_payment_method_name);
            return names.size() == 2 && list[0].getChildAt(names.indexOf(name)).isSelected()
                    && Integer.valueOf(slot).equals(((PaymentDeviceStorageImpl) PaymentServices.INSTANCE.getPaymentDeviceStorage()).getSelectedPaymentDeviceId());
        });
    }

    /** The main screen of an online driver with the reader chosen and a payment SDK token. */
    static Activity online(BackendServer backend) throws Exception {
        // The session's configuration carries a payment SDK token the backend issued for the driver.
        backend.put("/sdk/payment/tokens/init-card", SignedInDriver.DRIVER);
        backend.put("/drivers/" + SignedInDriver.DRIVER + "/config", "{\"pnCredentials\":{\"publishKey\":\"pub-1\","
                + "\"subscribeKey\":\"sub-1\",\"authKey\":\"auth-1\",\"channel\":\"driver-" + SignedInDriver.DRIVER
                + "\"},\"eFleetConfig\":{\"dispatcherId\":\"DSP-3\",\"driverId\":\"1001\""
                + ",\"gpsRate\":30},\"paymentSdkInitToken\":\"init-card\",\"expiration\":3600}");
        Activity main = mainScreen(backend);
        readerAdded(true);
        AvailabilityAppTest.touch(main);
        AvailabilityAppTest.await(() -> StatusLiveData.isDriverOnline()
                && PaymentServices.INSTANCE.getPaymentsController().isReadyToUse());
        return main;
    }

    /** The driver charges a street-hail fare: the payment screen, once the reader has the fare (tag 9F02, in cents). */
    static ActivityScenario<AuthPaymentActivity> charge(Activity main, String fare, String cents) throws Exception {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ((AmountEditText) main.findViewById(R.id.et_manual_fare_amount)).setText(fare);
            main.findViewById(R.id.btn_manual_fare_charge).performClick();
        });
        ActivityScenario<AuthPaymentActivity> payment = ActivityScenario.launch(QrCodePaymentAppTest.nextStarted(AuthPaymentActivity.class));
        PaymentDeviceAddAppTest.waitUntil("the reader starting the transaction", 120, () -> E285Reader.commands()
                .stream().anyMatch(c -> c.startsWith("4010") && c.contains("9F0206" + cents)));
        return payment;
    }
}
