package com.solralio.curb.ui.general.activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solralio.curb.driver.R;
import com.solralio.curb.payment.connection.PaymentDeviceStorageImpl;
import com.solralio.curb.paymentlib.PaymentServices;
import com.solralio.curb.start.PhoneTestRunner;
import com.solralio.curb.ui.device.selection.PaymentDeviceAddAppTest;
import com.solralio.curb.ui.device.selection.PaymentDeviceSelectionActivity;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The driver chooses the added E285 reader in the device list (main screen, drawer, Payment method): the app
 * connects it, the reader gets ready, and it becomes the selected device.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class E285ChoiceAppTest {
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
    public void choosingTheReaderConnectsItAndSelectsIt() throws Exception {
        android.app.Activity main = CardReaderDriver.mainScreen(backend);
        CardReaderDriver.readerAdded(false);
        PaymentDeviceSelectionActivity screen = CardReaderDriver.paymentMethods(main);
        RecyclerView[] list = new RecyclerView[1];
        PaymentDeviceAddAppTest.waitUntil("both devices listed", () -> {
            list[0] = screen.findViewById(R.id.rv_payment_devices);
            return list[0] != null && PaymentDeviceAddAppTest.rows(list[0], R.id.tv_select_payment_method_name).size() == 2;
        });
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            List<String> names = PaymentDeviceAddAppTest.rows(list[0], R.id.tv_select_payment_method_name);
            list[0].getChildAt(names.indexOf("E285")).performClick();
        });

        PaymentDeviceAddAppTest.waitUntil("the reader selected", 120, () -> {
            List<String> names = PaymentDeviceAddAppTest.rows(list[0], R.id.tv_select_payment_method_name);
            return names.size() == 2 && list[0].getChildAt(names.indexOf("E285")).isSelected()
                    && Integer.valueOf(2).equals(((PaymentDeviceStorageImpl) PaymentServices.INSTANCE.getPaymentDeviceStorage()).getSelectedPaymentDeviceId());
        });
        assertTrue("the reader was connected and configured", backend.requests().stream().anyMatch(r ->
                r.path.equals("/DriverApp/e285/config") && r.body.contains(CardReaderDriver.READER)));
    }
}
