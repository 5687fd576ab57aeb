/*
 * Takes the SolralioDevice singleton and replaces five of its DeviceManager fields by reflection.
 * They become a new PedDeviceTransactionData, a Protocol whose validate returns frameValid and
 * whose wrap always returns WRAPPED, and a ResourceLoader whose result carries responseCode. The
 * last two are a DeviceSession that records each write in sent and a DataCallback that records
 * each result in delivered. Each test sets the two flags, pushes bytes into the private
 * readCallback, and checks what was written back and what reached the callback. The instance is
 * shared, so setUp replaces these fields before every test.
 */
package solralio.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.ArrayMap;

import app.base.BaseApplication;
import app.device.DeviceManager;
import app.sdi.api.Protocol;
import app.sdi.model.DeviceCode;
import callback.ResultHandler;
import device.callback.ByteCallback;
import device.callback.DataCallback;
import device.data.DeviceData;
import device.session.DeviceSession;
import j.c.e.h.loader.ResourceLoader;
import j.c.e.h.resource.Resource;
import ped.transaction.PedDeviceTransactionData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SolralioDeviceReadCallbackTest {

    private static final byte[] PAYLOAD = {0x11, 0x22};
    /**
     * Differs from PAYLOAD, so the tests can tell wrapped bytes from the bare command in sent.
     */
    private static final byte[] WRAPPED = {0x7E};

    private final List<byte[]> sent = new ArrayList<>();
    private final List<Resource> delivered = new ArrayList<>();
    /**
     * Both are read by the fakes when called, so each test sets them before pushing bytes.
     */
    private boolean frameValid;
    private int responseCode;
    private SolralioDevice solralio;

    @Before
    public void setUp() throws Exception {
        solralio = SolralioDevice.getInstance();
        set("device", new PedDeviceTransactionData());
        set("processor", new Protocol() {
            public byte[] buildCommand(int commandType, byte[] payload) { return PAYLOAD; }
            public byte[] wrap(byte[] command) { return WRAPPED; }
            public Object parse(int event, int commandType, byte[] response, HashMap<byte[], Object> extras) { return null; }
            public boolean validate(int commandType, byte[] response) { return frameValid; }
            public Object buildEvent(int currentEvent, Map.Entry<Integer, ArrayMap> eventPair, DeviceData deviceData) { return null; }
        });
        set("listener", new ResourceLoader() {
            public Resource load(Object type, DeviceData deviceData) {
                return Resource.createSuccess(deviceData, "read", responseCode);
            }
        });
        set("transport", new DeviceSession() {
            public void init(Context context) { }
            public boolean isSupported() { return true; }
            public boolean isPaired() { return true; }
            public void setAutoConnect(boolean autoConnect) { }
            public boolean isConnected() { return true; }
            public boolean isActive() { return true; }
            public boolean isBusy() { return false; }
            public ResultHandler getResultHandler() { return null; }
            // Records the bytes and reports all of them written by returning their length.
            public int parseResponse(byte[] data) { sent.add(data); return data.length; }
        });
        set("callback", (DataCallback) result -> delivered.add(result));
    }

    private void set(String name, Object value) throws Exception {
        // These fields are declared on the superclass DeviceManager, so getDeclaredField on
        // SolralioDevice would not find them.
        Field field = DeviceManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(solralio, value);
    }

    private void read(byte[] bytes) throws Exception {
        // readCallback, by contrast, is declared on SolralioDevice itself.
        Field field = SolralioDevice.class.getDeclaredField("readCallback");
        field.setAccessible(true);
        ((ByteCallback) field.get(solralio)).onBytes(bytes);
    }

    @Test
    public void transactionCallbackIsAckedAndAnsweredWithWrappedBytesOnly() throws Exception {
        frameValid = true;
        responseCode = DeviceCode.DEVICE_READ_EVENT_TRANSACTION_CALLBACK.getValue();

        read(new byte[]{0x01, 0x02, 0x03});

        // Exactly two writes, in order: the protocol's ACK constant for the valid frame, then the
        // wrapped answer; the bare PAYLOAD never goes out on its own.
        assertEquals(2, sent.size());
        assertArrayEquals(Protocol.ACK, sent.get(0));
        assertArrayEquals(WRAPPED, sent.get(1));
        // A transaction callback is answered on the spot and not passed to the DataCallback.
        assertTrue(delivered.isEmpty());
    }

    @Test
    public void invalidFrameGetsNoAckAndResponseGoesToCallback() throws Exception {
        frameValid = false;
        responseCode = DeviceCode.DEVICE_EVENT_READ.getValue();

        read(new byte[]{0x01, 0x02, 0x03});

        // An invalid frame gets no acknowledgement, yet its loaded resource still reaches the
        // callback with the code the loader gave.
        assertTrue(sent.isEmpty());
        assertEquals(1, delivered.size());
        assertEquals(DeviceCode.DEVICE_EVENT_READ.getValue(), delivered.get(0).code);
    }
}
