/*
 * Starts a local backend once for the class, signs the driver in and opens the main screen. It
 * then writes one payment device through the shared storage from PaymentServices and reads the
 * whole list back. Both storage calls are Kotlin suspend functions driven from Java with
 * runBlocking on the IO dispatcher. The test thread therefore waits for the save to finish before
 * the read starts.
 */
package com.solralio.curb.ui.general.activity;

import com.solralio.curb.start.PhoneTestRunner;
import com.solralio.curb.payment.device.PaymentDeviceData;
import com.solralio.curb.paymentlib.PaymentDeviceStorage;
import com.solralio.curb.paymentlib.PaymentServices;
import com.solralio.curb.ui.device.selection.PaymentDeviceAddAppTest;

import curb.backend.BackendServer;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The payment devices' store, which the device list's + adds to, still takes a new device after the main screen
 * opened (the main screen closed it, and a later insert failed).
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PaymentDeviceStoreAppTest {
    /**
     * Shared by the class's test; it is set in startBackend before the test runs and closed after
     * it.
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
    public void aDeviceIsStoredAfterTheMainScreenOpened() throws Exception {
        SignedInDriver.signIn();
        // The main screen is opened before any storage call, because the case under test is a
        // device saved after it has opened.
        SignedInDriver.launch();
        PaymentDeviceStorage storage = PaymentServices.INSTANCE.getPaymentDeviceStorage();
        // The device type comes from the device-add test's helper, called with "e285" as it
        // stands.
        PaymentDeviceData reader = new PaymentDeviceData("T-1", PaymentDeviceAddAppTest.type("e285"));
        // runBlocking hands the lambda a scope and a continuation. Passing the continuation to
        // saveDevice lets Java call the suspend function, and the call returns only when the save
        // is done, so the read below can see it.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> storage.saveDevice(reader, c));
        List<PaymentDeviceData> stored = BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> storage.getAllDevices(c));
        // The stored list's string form is the failure message, so a failing run shows what was
        // there. anyMatch ignores any other devices already stored.
        assertTrue(stored.toString(), stored.stream().anyMatch(d -> "T-1".equals(d.getTerminalId())));
    }
}
