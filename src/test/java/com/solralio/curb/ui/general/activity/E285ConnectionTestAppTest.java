/*
 * Adds the reader as the selected device, opens the device list and taps the reader row's settings
 * icon to reach the connection screen. The screen must first show the reader's serial in the model
 * line. After Connect it must show the connected status, and the name line must read E285.
 */
package com.solralio.curb.ui.general.activity;

import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solralio.curb.driver.R;
import com.solralio.curb.start.PhoneTestRunner;
import com.solralio.curb.ui.device.connection.PaymentDeviceConnectionActivity;
import com.solralio.curb.ui.device.selection.PaymentDeviceAddAppTest;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;

/**
 * The driver tests the selected E285 reader's connection (main screen, drawer, Payment method, the reader's
 * settings): the screen shows the reader and its terminal id, and Connect reports it connected.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class E285ConnectionTestAppTest {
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

    /** The selected reader's settings icon in the device list: its connection screen. */
    static PaymentDeviceConnectionActivity connectionScreen(BackendServer backend) throws Exception {
        // The reader is stored as selected before the list opens; the test then waits until the
        // E285 row's settings icon is visible.
        android.app.Activity main = CardReaderDriver.mainScreen(backend);
        CardReaderDriver.readerAdded(true);
        com.solralio.curb.ui.device.selection.PaymentDeviceSelectionActivity screen = CardReaderDriver.paymentMethods(main);
        android.view.View[] settings = new android.view.View[1];
        // row is -1 when the list is not there yet or has no E285 row, and the icon is then null.
        // The wait keeps polling until the icon exists and is VISIBLE.
        PaymentDeviceAddAppTest.waitUntil("the reader's settings shown", () -> {
            androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.rv_payment_devices);
            int row = list == null ? -1 : PaymentDeviceAddAppTest.rows(list, R.id.tv_select_payment_method_name).indexOf("E285");
            settings[0] = row < 0 ? null : list.getChildAt(row).findViewById(R.id.iv_select_payment_device_settings);
            return settings[0] != null && settings[0].getVisibility() == android.view.View.VISIBLE;
        });
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> settings[0].performClick());
        // The activity is caught in a one-element array because a Java lambda can only capture
        // effectively final locals.
        PaymentDeviceConnectionActivity[] shown = new PaymentDeviceConnectionActivity[1];
        ActivityScenario.launch(QrCodePaymentAppTest.nextStarted(PaymentDeviceConnectionActivity.class))
                .onActivity(a -> shown[0] = (PaymentDeviceConnectionActivity) a);
        return shown[0];
    }

    @Test
    public void connectReportsTheReaderConnected() throws Exception {
        PaymentDeviceConnectionActivity test = connectionScreen(backend);
        // The expected text is the model string resource formatted with the reader's serial,
        // 275000701.
        PaymentDeviceAddAppTest.waitUntil("the reader shown", () ->
                ((TextView) test.findViewById(R.id.tv_payment_device_connection_model)).getText().toString()
                        .equals(test.getString(R.string.payment_device_connection_model, CardReaderDriver.READER)));
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                test.findViewById(R.id.btn_payment_device_connection_action).performClick());

        // Connecting the reader uses the longer wait of 120.
        PaymentDeviceAddAppTest.waitUntil("connected", 120, () ->
                ((TextView) test.findViewById(R.id.tv_payment_device_connection_status)).getText().toString()
                        .equals(test.getString(R.string.payment_device_connection_status_connected)));
        // The name is read inside runOnMainSync, so the view is read on the main thread.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> assertEquals("E285",
                ((TextView) test.findViewById(R.id.tv_payment_device_connection_name)).getText().toString()));
    }
}
