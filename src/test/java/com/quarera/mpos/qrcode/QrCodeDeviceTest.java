/*
 * Checks that handleOperation on a connected QrCodeDevice answers a RefundRequest by throwing
 * NotImplementedError, and does the same on a second try right after. A proxy listener records the
 * name of each method called on it. The test requires that record to stay empty, so the refusal
 * reaches the caller only as the exception and never through the listener.
 */
package com.quarera.mpos.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quarera.mpos.payment.api.device.listener.OperationListener;
import com.quarera.mpos.payment.api.domain.operation.OperationResult;
import com.quarera.mpos.payment.api.domain.operation.RefundRequest;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import kotlin.NotImplementedError;

/** The QR code device takes no refund, and one refused leaves the device free for the next operation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class QrCodeDeviceTest {

    @Test
    public void aRefusedRefundLeavesNoOperationInProgress() {
        // The device gets the Robolectric application, null as its second argument and a Settings
        // made of a client id and an endpoint. connect is called with two nulls before any
        // operation is handed over.
        QrCodeDevice device = new QrCodeDevice(RuntimeEnvironment.getApplication(), null,
                new Settings("client-1", "https://pay.fleet.example/qr"));
        device.connect(null, null);
        List<String> calls = new ArrayList<>();
        // Each call on the listener, whatever its method, appends that method's name to calls.
        @SuppressWarnings("unchecked")
        OperationListener<OperationResult> listener = (OperationListener<OperationResult>) Proxy.newProxyInstance(
                OperationListener.class.getClassLoader(), new Class<?>[]{OperationListener.class},
                (proxy, method, args) -> calls.add(method.getName()));
        // The builder takes fixed sample values that the test never varies; only the request's
        // kind is under test.
        RefundRequest refund = new RefundRequest.Builder(12.5, 0, "key-1", "000001", "A1B2C3", "A0000000041010", 0,
                "refund", "4111", "VISA", new Date(), "USD", true, 12.5, null).build();

        // The second attempt catches a first refusal that changed the device's state: any outcome
        // different from the first call fails the test.
        for (int attempt = 0; attempt < 2; attempt++) {
            try {
                device.handleOperation(refund, listener);
                // Reached only if handleOperation returns normally.
                fail("a refund was taken");
            } catch (NotImplementedError expected) {
                // The QR code device has no refund.
            }
        }
        // Comparing against an empty list puts any recorded listener calls into the failure
        // message.
        assertEquals(new ArrayList<String>(), calls);
    }
}
