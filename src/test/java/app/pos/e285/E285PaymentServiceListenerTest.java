/*
 * Feeds a reader's data through the payment service listener's device-ready path and checks what
 * it reports and saves to prefs. Each reader answer is built as a payload, wrapped in a frame by
 * the frame codec and parsed back by the SDI protocol handler, just as read data would be. The
 * parsed maps are applied one by one to a single device-data object: first the serial, then the
 * name and version, then the key inventory. A callback records the id passed to onConnected. The
 * test then checks that id, the listener's terminal id and the serial, version and DUKPT key ids
 * stored under prefs keys.
 */
package app.pos.e285;

import static org.junit.Assert.assertEquals;

import android.util.ArrayMap;

import app.base.BaseApplication;
import app.card.frame.FrameCodec;
import app.payment.state.context.Transaction;
import app.prefs.PrefsManager;
import app.sdi.model.DeviceCode;
import app.sdi.protocol.SdiProtocolHandler;
import com.quarera.mpos.payment.api.domain.ErrorType;
import j.c.e.h.resource.Resource;
import ped.transaction.PedDeviceTransactionData;
import protocol.util.HexUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class E285PaymentServiceListenerTest {

    /** A reader's answer as the SDI protocol frames it, parsed as the app parses what it reads. */
    private static ArrayMap<String, Object> answer(String sdiHex) {
        // The frame codec wraps the payload and the handler parses it with the SDI application
        // protocol, so the returned map has the same keys as live reads.
        byte[] frame = new FrameCodec().encodeFrame(HexUtil.hexToBytes(sdiHex));
        return (ArrayMap<String, Object>) new SdiProtocolHandler()
                .parse(DeviceCode.DEVICE_SOLRALIO_SDI_APPLICATION_PROTOCOL.getValue(), 0, frame, null);
    }

    /**
     * Gives a value as one length byte followed by its ASCII bytes, both as upper-case hex;
     * "4.5.2" is five bytes, so it becomes 05 followed by ten hex digits. The length is cast to a
     * single byte.
     */
    private static String text(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.US_ASCII);
        return HexUtil.bytesToHexUpper(new byte[]{(byte) bytes.length}) + HexUtil.bytesToHexUpper(bytes);
    }

    @Test
    public void readyReaderIsKnownByItsSerialAndKeepsItsVersionAndKeys() {
        PedDeviceTransactionData reader = new PedDeviceTransactionData();
        // The serial carries dashes and a trailing NUL, and the connected id asserted below is
        // "275000701", so both must be dropped on the way.
        reader.applyParams(answer("9000F2" + text("275-000-701\0")));
        reader.applyParams(answer("9000DFA00E" + text("SDI Server") + "DFA00F" + text("4.5.2")));
        // The inventory lists key set 2 with a DUKPT slot_id of 1; below, key id 2 reads 1 and key
        // id 1 reads 0.
        reader.applyParams(answer("9000DFA40E" + text("{\"Keys\":[{\"KeySet\":2,\"DUKPT\":{\"injected\":\"yes\",\"slot_id\":1}}]}")));
        // The card technology, which the reader data also calls its serial number, is not the reader's serial.
        reader.setSupportedCardTechnology("07");
        // A one-element array lets the anonymous callback hand the connected id back to the test.
        String[] connected = new String[1];
        // Only onConnected records anything; the other callbacks are empty, so nothing else they
        // receive is checked.
        E285PaymentServiceListener listener = new E285PaymentServiceListener(new InternalStateCallback() {
            public void onConnected(String imsi) { connected[0] = imsi; }
            public void onError(ErrorType type, String msg) { }
            public void sendTransactionRequest(TransactionData transactionDetails) { }
            public void sendReversalRequest(TransactionData transactionDetails) { }
            public void onTransactionSuccess(TransactionData transactionDetails) { }
            public void onTransactionFailure(TransactionData transactionDetails) { }
        }, new Transaction());

        // The device-ready code with this message is the event that makes the listener report the
        // connection and save the reader's details.
        listener.onPaymentDeviceEvent(Resource.createSuccess(reader, "Key Inventory Status",
                DeviceCode.DEVICE_EVENT_DEVICE_READY.getValue()));

        assertEquals("275000701", connected[0]);
        assertEquals("275000701", listener.getTerminalId());
        // Read back through the prefs manager singleton, so the listener must have written these
        // keys before onPaymentDeviceEvent returned.
        assertEquals("275000701", PrefsManager.getInstance().getString("E285-DEVICE-DEVICE_POS_SERIAL_NUMBER"));
        assertEquals("4.5.2", PrefsManager.getInstance().getString("E285-DEVICE-DEVICE_POS_VERSION_NUMBER"));
        assertEquals(0, PrefsManager.getInstance().getInt("E285-DEVICE-DEVICE_POS_DUKPT_KEY_ID_1"));
        assertEquals(1, PrefsManager.getInstance().getInt("E285-DEVICE-DEVICE_POS_DUKPT_KEY_ID_2"));
    }
}
