package com.solralio.curb.ui.general.activity;

import com.solralio.curb.start.PhoneTestRunner;
import com.solralio.curb.ui.device.selection.PaymentDeviceSelectionActivity;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertTrue;

/**
 * The driver chooses the added E285 reader in the device list (main screen, drawer, Payment method): the app
 * connects it, the reader gets ready, and it becomes the selected device; choosing the QR code device then
 * makes that the selected one again.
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
        CardReaderDriver.choose(screen, "E285", 2);
        // The reader, let go once ready, makes way for the QR code device chosen next.
        CardReaderDriver.choose(screen, "QR code", 1);
        assertTrue("the reader was connected and configured", backend.requests().stream().anyMatch(r ->
                r.path.equals("/DriverApp/e285/config") && r.body.contains(CardReaderDriver.READER)));
    }
}
