/*
 * Sets up one shared Solralio payment device from a JSON config and handles every frame it reads.
 * initialize fills the transaction data and a config map, creates a SolralioConnection with that
 * map as its address, and installs readCallback as the read handler before setUp. Each frame is
 * acknowledged if it validates, then rebuilt and parsed, and turned into a Resource by the
 * response handler. A transaction callback is answered straight back to the device. Every other
 * response goes to the callback, and any thread waiting on lock is woken.
 */
package solralio.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.ArrayMap;

import app.device.DeviceManager;
import device.callback.ByteCallback;
import device.callback.DataCallback;
import app.sdi.model.ConfigKey;
import app.sdi.model.DeviceCode;
import app.sdi.model.DeviceExtraKey;
import app.sdi.model.DeviceValue;
import device.data.DeviceData;
import callback.ResultHandler;
import app.sdi.api.Protocol;

import j.c.e.h.resource.Resource;
import app.util.log.AppLog;
import app.payment.settings.PaymentSettings;
import solralio.connection.SolralioConnection;
import ped.transaction.PedDeviceTransactionData;
import app.gallelor.DeviceResponseHandler;
import app.sdi.protocol.SdiProtocolHandler;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import org.json.JSONObject;

@Instrumented
public class SolralioDevice extends DeviceManager {

    private static final String TAG = "a";
    @SuppressLint("StaticFieldLeak")
    private static SolralioDevice instance;


    private SolralioDevice() {
        PaymentSettings.getInstance();
    }

    public static SolralioDevice getInstance() {
        if (instance == null) {
            synchronized (SolralioDevice.class) {
                if (instance == null) {
                    instance = new SolralioDevice();
                }
            }
        }
        return instance;
    }

    @Override
    public void initialize(Context context, String jsonConfig, DataCallback<DeviceData<ResultHandler>> callback) {
        AppLog.log(TAG, "initialize");
        device = new PedDeviceTransactionData();
        this.callback = callback;
        // readCallback is a field initializer, so it is already set when initialize runs.
        settings = readCallback;
        try {
            JSONObject jsonObject = new JSONObject(jsonConfig);

            device.setDeviceName(jsonObject.getString(ConfigKey.MPOS_KEY_DEVICE_NAME.getKey()));
            device.setDeviceType(jsonObject.getInt(ConfigKey.MPOS_KEY_DEVICE_TYPE.getKey()));
            device.setConnectionType(jsonObject.getInt(ConfigKey.MPOS_KEY_DEVICE_CONNECTION_TYPE.getKey()));
            device.setProtocolCommand(jsonObject.getString(ConfigKey.MPOS_KEY_DEVICE_PROTOCOL.getKey()));

            if (device.getConnectionType() == DeviceCode.DEVICE_CONNECTION_BLUETOOTH_VFI_COMM.getValue()) {
                config.put(DeviceExtraKey.KEY_DEVICE_COMMUNICATION_TYPE.getKey(), DeviceValue.VALUE_DEVICE_COMMUNICATION_TYPE_BLUETOOTH.getValue());
            }
            config.put(DeviceExtraKey.KEY_DEVICE_NAME.getKey(), device.getDeviceName());
            config.put(DeviceExtraKey.KEY_DEVICE_DISPLAY_NAME_SUB_STRING.getKey(), device.getDeviceName());
            config.put(DeviceExtraKey.KEY_DEVICE_COMMUNICATION_CHANNEL.getKey(), DeviceValue.VALUE_DEVICE_COMMUNICATION_CHANNEL_2.getValue());
            config.put(DeviceExtraKey.KEY_DEVICE_COMMUNICATION_PROTOCOL.getKey(), DeviceValue.VALUE_DEVICE_COMMUNICATION_PROTOCOL.getValue());
            // The config map serialized to JSON becomes the connection's deviceAddress, which is
            // the value the channel is asked to connect to.
            transport = new SolralioConnection((PedDeviceTransactionData) device, JSONObjectInstrumentation.toString(config));

            listener = new DeviceResponseHandler();
        } catch (org.json.JSONException | LinkageError e) {
            // Without the comm library the channel's class fails to load: UnsatisfiedLinkError the first time,
            // NoClassDefFoundError on every later connect.
            AppLog.logThrowable(TAG, e.getMessage(), e);
        }

        // The processor and setUp run even when the config could not be read. In that case
        // transport and listener keep whatever values they had.
        processor = new SdiProtocolHandler();

        setUp(context, jsonConfig);
    }

    private ByteCallback readCallback = new ByteCallback() {
        @Override
        public void onBytes(byte[] readDataBytes) {

            AppLog.log(TAG, "onDeviceRead: readCommand: " + device.getCurrentEvent() + "  readDeviceCommandCount: " + String.valueOf(sequence) + "  readDataLength: "
                    + byteCount(readDataBytes));


            // A frame that validates at the transport layer is acknowledged before any parsing, so
            // the ACK is sent even if a later step throws.
            if (processor.validate(DeviceCode.DEVICE_SOLRALIO_TRANSPORT_TYPE_A_PROTOCOL.getValue(), readDataBytes)) {
                transport.parseResponse(Protocol.ACK);
            }
            byte[] dataBytes = processor.buildCommand(DeviceCode.DEVICE_SOLRALIO_SDI_APPLICATION_PROTOCOL.getValue(), readDataBytes);

            // The raw bytes are parsed under the application protocol with the current event and
            // extras. The result is applied to the device data before the response handler sees
            // it.
            ArrayMap<String, Object> settings = (ArrayMap<String, Object>) processor.parse(DeviceCode.DEVICE_SOLRALIO_SDI_APPLICATION_PROTOCOL.getValue(), device.getCurrentEvent(), readDataBytes, device.getExtras());
            device.applyParams(settings);
            device.setReceivedBytes(dataBytes);

            Resource response = listener.load(settings, device);

            // A null response reports nothing and wakes no waiter, but the sequence count still
            // advances.
            if (response != null) {

                // A transaction callback is answered by writing the wrapped payload back and
                // returning at once. This also skips the callback, the notifyAll and the sequence
                // increment.
                if (response.code == DeviceCode.DEVICE_READ_EVENT_TRANSACTION_CALLBACK.getValue()) {
                    byte[] sendReponseBytes = processor.wrap(dataBytes);
                    AppLog.log(TAG, "RESPONSE_TRANSACTION_CALLBACK::" + "   readDataLength: " + byteCount(dataBytes) + "\n sendReponseLength: " + byteCount(sendReponseBytes));
                    transport.parseResponse(sendReponseBytes);
                    return;
                }
                if (response.code == DeviceCode.DEVICE_EVENT_REBOOT.getValue()) {
                    // A reboot clears the connection's shared initialized flag, so its next
                    // isConnected call sets up the channel again.
                    transport.setAutoConnect(false);
                }
                if (response.code == DeviceCode.DEVICE_READ_EVENT_SMART_CARD_REMOVED.getValue()) {
                    initialized = true;
                }

                // A card-detect response holds this read for up to 500 ms, or until a notifyAll on
                // lock, before it is reported.
                if (response.code == DeviceCode.DEVICE_EVENT_SMART_CARD_DETECT.getValue()) {
                    synchronized (lock) {
                        try {
                            lock.wait(500);
                        } catch (InterruptedException e) {
                            AppLog.logThrowable(TAG, e.getMessage(), e);
                        }
                    }
                }

                // responseReceived is set for a transaction event with data whose device state is
                // a failure, fallback or card-read error. It is also set for a blocked
                // application, and for command-execution or data-read errors.
                if (response.code == DeviceCode.DEVICE_EVENT_TRANSACTION.getValue() && response.data != null && (device.getDeviceState() == DeviceCode.DEVICE_STATE_TRANSACTION_FAILURE.getValue() || device.getDeviceState() == DeviceCode.DEVICE_STATE_FALLBACK_TO_CT.getValue() || device.getDeviceState() == DeviceCode.DEVICE_STATE_FALLBACK_TO_MSR.getValue() || device.getDeviceState() == DeviceCode.DEVICE_STATE_TRANSACTION_CHIP_CARD_READ_ERROR.getValue() || device.getDeviceState() == DeviceCode.DEVICE_STATE_TRANSACTION_CTLS_CARD_READ_ERROR.getValue())) {
                    responseReceived = true;
                }
                if (response.code == DeviceCode.DEVICE_EVENT_EMV_ADK_APP_BLOCKED.getValue()) {
                    responseReceived = true;
                }
                if (response.code == DeviceCode.DEVICE_EVENT_READ.getValue() &&
                        (response.status == Resource.Status.ERROR && (response.extra == DeviceCode.DEVICE_ERROR_COMMAND_EXECUTION.getValue() || (response.extra == DeviceCode.DEVICE_ERROR_DATA_READ.getValue())))) {
                    responseReceived = true;
                }
                callback.onResult(response);

                // Waking every waiter after the callback lets a thread blocked on lock, such as a
                // card-detect wait, continue once this response has been delivered.
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
            sequence++;
            AppLog.log(TAG, "readCommand: " + device.getCurrentEvent() + "  readDeviceCommandCount: " + String.valueOf(sequence) + "  readDataLength: "
                    + byteCount(dataBytes));

        }
    };

    /**
     * A null array counts as zero, so the log lines work even when there is no buffer.
     */
    private static int byteCount(byte[] bytes) {
        return bytes == null ? 0 : bytes.length;
    }

}
