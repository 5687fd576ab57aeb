/*
 * Builds a SolralioConnection for the E285 over Bluetooth and records what it reports to its
 * result callback and what it hands its data listener. Each test drives it in both directions:
 * parseResponse writes frames out, and deviceSends pushes bytes in through the listener the
 * session holds in a private field. It then sleeps five seconds before checking whether a "No
 * Response from Device" result was reported.
 */
package solralio.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.base.BaseApplication;
import app.sdi.model.DeviceCode;
import connection.listener.ConnectionListener2;
import j.c.e.h.resource.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SolralioConnectionTest {

    /**
     * Copy-on-write lists let appends from any thread proceed while the test thread reads them.
     */
    private final List<Resource> results = new CopyOnWriteArrayList<>();
    private final List<byte[]> read = new CopyOnWriteArrayList<>();
    /**
     * A single 0x06 byte, the ASCII ACK control code, used to acknowledge a received frame.
     */
    private static final byte[] ACK = {0x06};

    private SolralioConnection connection() {
        SolralioConnection connection = new SolralioConnection("e285", DeviceCode.DEVICE_SOLRALIO_ENGAGE_E285_SDI.getValue(),
                DeviceCode.DEVICE_CONNECTION_BLUETOOTH_VFI_COMM.getValue());
        connection.setCallback(results::add);
        connection.setDataListener(read::add);
        return connection;
    }

    /** What the Bluetooth link hands the session when the reader sends data. */
    private static void deviceSends(SolralioConnection connection, byte[] data) throws Exception {
        // connectionListener is declared on DeviceSession, so the field is looked up there and
        // read from the connection; get succeeds only because SolralioConnection is a
        // DeviceSession.
        Field listener = device.session.DeviceSession.class.getDeclaredField("connectionListener");
        listener.setAccessible(true);
        ((ConnectionListener2) listener.get(connection)).onDataReceived(DeviceCode.DEVICE_EVENT_READ.getValue(), data);
    }

    @Test
    public void aWriteTheReaderAnswersIsNotReportedUnanswered() throws Exception {
        SolralioConnection connection = connection();
        // Handling the answer acknowledges it, as SolralioDevice does.
        connection.setDataListener(data -> {
            read.add(data);
            connection.parseResponse(ACK);
        });
        // Writes a frame first, so there is an outstanding write for the device's answer to
        // settle.
        connection.parseResponse(new byte[]{0x02, 0x41, 0x00, 0x00, 0x03});
        byte[] answer = {0x02, 0x41, 0x00, 0x02, (byte) 0x90, 0x00, 0x03};
        deviceSends(connection, answer);

        Thread.sleep(5000);
        assertEquals(1, read.size());
        assertArrayEquals(answer, read.get(0));
        // The answered write must produce no result at all.
        assertTrue(results.isEmpty());
    }

    @Test
    public void aReplyWrittenWhileHandlingAFrameAndLeftUnansweredIsReported() throws Exception {
        SolralioConnection connection = connection();
        // A transaction callback is acknowledged and answered with a reply of its own.
        connection.setDataListener(data -> {
            connection.parseResponse(ACK);
            // This reply is written from inside the listener, after the ACK, and nothing answers
            // it, so it alone must produce the one report.
            connection.parseResponse(new byte[]{0x02, 0x41, 0x00, 0x01, 0x00, 0x03});
        });
        deviceSends(connection, new byte[]{0x02, 0x41, 0x00, 0x01, 0x01, 0x03});

        Thread.sleep(5000);
        assertEquals(1, results.size());
        assertEquals("No Response from Device", results.get(0).message);
    }

    @Test
    public void aWriteLeftUnansweredIsReported() throws Exception {
        connection().parseResponse(new byte[]{0x02, 0x41, 0x00, 0x00, 0x03});

        Thread.sleep(5000);
        assertEquals(1, results.size());
        assertEquals("No Response from Device", results.get(0).message);
        // The report's extra is the DEVICE_ERROR_DATA_ACK code.
        assertEquals(DeviceCode.DEVICE_ERROR_DATA_ACK.getValue(), results.get(0).extra);
    }
}
