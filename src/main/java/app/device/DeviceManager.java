/*
 * Turns command batches, keyed by command code with an ArrayMap of parameters, into byte frames
 * through the Protocol processor and passes them to the DeviceSession one after another.
 * sendCommands hands the shared pendingCommands map to a new send thread and polls every 100 ms
 * until that thread clears it. Between sends the thread waits on lock with a per-command timeout
 * and ends the batch early once responseReceived is set. enqueueCommands instead feeds batches
 * into a CommandQueue of capacity 64 that a CommandConsumer thread, created in setUp and given
 * this manager, drains. The device, transport, processor, callback and settings fields are not
 * assigned in this class and must be set before use.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.util.ArrayMap;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import app.sdi.model.ConfigKey;
import app.sdi.model.DeviceCode;
import app.sdi.model.DeviceCommand;
import app.sdi.model.DeviceExtraKey;
import app.sdi.model.DeviceValue;
import app.sdi.api.Protocol;
import app.util.log.AppLog;
import app.payment.settings.PaymentSettings;
import protocol.util.HexUtil;
import device.callback.ByteCallback;
import device.callback.DataCallback;
import device.data.DeviceData;
import device.queue.CommandConsumer;
import device.queue.CommandQueue;
import device.session.DeviceSession;
import callback.ResultHandler;
import j.c.e.h.loader.ResourceLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class DeviceManager.
 */
@Instrumented
public abstract class DeviceManager implements DeviceApi {

    /**
     * The Constant TAG.
     */
    private static final String logTag = "b";

    /**
     * The device data.
     */
    protected DeviceData device;

    /**
     * The device session.
     */
    protected DeviceSession transport = null;

    /**
     * The device configuration.
     */
    protected JSONObject config = new JSONObject();

    /**
     * The processor.
     */
    protected Protocol processor = null;

    /**
     * result handler.
     */
    protected DataCallback<DeviceData<ResultHandler>> callback = null;
    /**
     * The resource loader.
     */
    protected ResourceLoader listener = null;

    /**
     * The data listener.
     */
    protected ByteCallback settings = null;
    /**
     * The Lock
     */
    protected final Object lock = new Object();

    /**
     * The initialized.
     */
    protected volatile boolean initialized = false;

    /**
     * The responseReceived.
     */
    protected volatile boolean responseReceived = false;

    /**
     * The sequence.
     */
    protected int sequence = 0;


    /**
     * The sendDeviceCommandCount.
     */
    private int sendCount = 0;

    /**
     * The pendingCommands.
     */
    private LinkedHashMap<Integer, ArrayMap> pendingCommands = new LinkedHashMap<Integer, ArrayMap>();

    /**
     * The <code>Thread</code> to wait for response with specific timeout.
     */

    private static Thread sendThread;

    /**
     * The timeout.
     */
    int timeoutMillis = 1000 * 6 + 500;

    /**
     * The executor for queued commands.
     */
    private static ExecutorService asyncExecutor = Executors.newCachedThreadPool();

    /**
     * CommandBuffer queue.
     */
    private Vector<LinkedHashMap<Integer, ArrayMap>> commandQueue = null;

    /**
     * The send thread.
     */
    private Thread bufferPostThread = null;
    /**
     * Producer side of the bounded queue over commandQueue. setUp creates it, enqueueCommands
     * captures it, and deinitialize nulls it. commandQueue and bufferPostThread follow the same
     * lifecycle, and the consumer thread keeps its own reference to the Vector.
     */
    private CommandQueue commandBuffer = null;

    /**
     * Instantiates a new device payment manager.
     */
    protected DeviceManager() {
        // Initialize payment settings
        PaymentSettings.getInstance();
    }

    /**
     * Builds the thread for one batch but does not start it. Entries run in the map's insertion
     * order. For each entry the frames are built, passed to transport.parseResponse, and the
     * thread waits on lock for a reply. Clearing commands at the end is the completion signal that
     * sendCommands polls for, so it also runs after an exception.
     */
    private Thread createSendThread(LinkedHashMap<Integer, ArrayMap> commands) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This flag is reset once per batch, not per entry. If it is set during any
                    // single-frame wait, the break below ends the whole batch.
                    responseReceived = false;
                    for (Map.Entry<Integer, ArrayMap> entry : commands.entrySet()) {
                        byte[] sendDataBytes = null;
                        ArrayList<byte[]> sendDataBytesList = null;
                        // resolve commandIdType
                        int key = entry.getKey();
                        // timeoutMillis is an instance field, so it is reset for each entry to
                        // stop additions made for one command from carrying into the next.
                        timeoutMillis = 1000 * 6 + 500;
                        // This is a running count across all batches on this instance and is used
                        // only in log lines.
                        sendCount++;
                        // For these codes processor.buildEvent returns an ArrayList of frames, and
                        // for all other codes a single byte array. The casts must match what the
                        // processor returns, or a ClassCastException ends the batch through the
                        // outer catch.
                        if (key == DeviceCode.DEVICE_COMMAND_SOFTWARE_UPLOAD_START.getValue()

                                || key == DeviceCode.DEVICE_COMMAND_SOFTWARE_UPLOAD_FINALIZE.getValue()
                                || key == DeviceCode.DEVICE_COMMAND_SOFTWARE_UPLOAD_TRANSFER.getValue()// transfer
                                || key == DeviceCode.DEVICE_COMMAND_REQINFO.getValue() || key == DeviceCode.DEVICE_COMMAND_LOGIN.getValue()
                                || key == DeviceCode.DEVICE_COMMAND_LOGOUT.getValue() || key == DeviceCode.DEVICE_COMMAND_CONTTXN.getValue()
                                || key == DeviceCode.DEVICE_COMMAND_TRANSACTION.getValue()// txn
                                || key == DeviceCode.DEVICE_COMMAND_CARD_WAIT.getValue()
                                || key == DeviceCode.DEVICE_COMMAND_CANCEL_CARD_WAIT.getValue()
                                || key == DeviceCode.DEVICE_COMMAND_REQ_LAST_MSG.getValue()
                                || key == DeviceCode.DEVICE_COMMAND_GET_LAST_TXN.getValue() || key == DeviceCode.DEVICE_COMMAND_REPORT.getValue()
                                || key == DeviceCode.DEVICE_COMMAND_SUBMIT_OFFLINE.getValue()
                                || key == DeviceCode.DEVICE_COMMAND_READ_SERIAL_NUMBER.getValue()) {
                            sendDataBytesList = (ArrayList<byte[]>) processor.buildEvent(key, entry, device);
                        } else {
                            sendDataBytes = (byte[]) processor.buildEvent(key, entry, device);
                        }
                        // Only single-frame commands are logged here. Multi-frame commands log
                        // each frame as it is sent.
                        if (sendDataBytes != null && sendDataBytes.length != 0)
                            AppLog.log(logTag, "sendCommand: " + key + "  sendDeviceCommandCount:" + sendCount + "  sendDataBytes: "
                                    + HexUtil.bytesToHexUpper(sendDataBytes));

                        // This check compares against the enum ordinal, not a DeviceCode value.
                        // The frame is resent every 2 seconds until another thread sets the
                        // volatile initialized flag back to true, and the batch does not move on
                        // before then.
                        if (key == DeviceCommand.SMART_CARD_DETECT.ordinal()) {
                            initialized = false;
                            while (!initialized) {
                                device.setCurrentEvent(key);
                                transport.parseResponse(sendDataBytes);
                                synchronized (lock) {
                                    try {
                                        lock.wait(2000);// 2 seconds
                                    } catch (InterruptedException io) {
                                        AppLog.logThrowable(logTag, io.getMessage(), io);
                                    }
                                }
                            }
                        } else {
                            // This list has no READ_SERIAL_NUMBER, so that code takes the
                            // single-frame branch below.
                            if (key == DeviceCode.DEVICE_COMMAND_SOFTWARE_UPLOAD_START.getValue()
                                    || key == DeviceCode.DEVICE_COMMAND_SOFTWARE_UPLOAD_FINALIZE.getValue()
                                    || key == DeviceCode.DEVICE_COMMAND_SOFTWARE_UPLOAD_TRANSFER.getValue() // transfer
                                    || key == DeviceCode.DEVICE_COMMAND_REQINFO.getValue() || key == DeviceCode.DEVICE_COMMAND_LOGIN.getValue()
                                    || key == DeviceCode.DEVICE_COMMAND_LOGOUT.getValue() || key == DeviceCode.DEVICE_COMMAND_CONTTXN.getValue()
                                    || key == DeviceCode.DEVICE_COMMAND_TRANSACTION.getValue() // txn
                                    || key == DeviceCode.DEVICE_COMMAND_CARD_WAIT.getValue()
                                    || key == DeviceCode.DEVICE_COMMAND_CANCEL_CARD_WAIT.getValue()
                                    || key == DeviceCode.DEVICE_COMMAND_REQ_LAST_MSG.getValue()
                                    || key == DeviceCode.DEVICE_COMMAND_GET_LAST_TXN.getValue() || key == DeviceCode.DEVICE_COMMAND_REPORT.getValue()
                                    || key == DeviceCode.DEVICE_COMMAND_SUBMIT_OFFLINE.getValue()) {
                                // A null or empty frame list sends nothing and does not wait.
                                if (sendDataBytesList != null && !sendDataBytesList.isEmpty()) {
                                    Iterator<byte[]> arrayIterator = sendDataBytesList.iterator();
                                    // CONTTXN leaves the current event as it is, so the device
                                    // keeps the event set by an earlier command.
                                    if(key != DeviceCode.DEVICE_COMMAND_CONTTXN.getValue())
                                        device.setCurrentEvent(key);
                                    while (arrayIterator.hasNext()) {
                                        byte[] byteData = arrayIterator.next();
                                        AppLog.log(logTag, "sendCommand: " + key + "  sendDeviceCommandCount:" + sendCount + "  sendDataBytes: "
                                                + HexUtil.bytesToHexUpper(byteData));

                                        transport.parseResponse(byteData);
                                        // The addition happens per frame and is not reset inside
                                        // the loop, so waits grow. The first frame waits 6500 +
                                        // 63000 = 69500 ms, the second 132500 ms and the third
                                        // 195500 ms.
                                        timeoutMillis += 1000 * 60 + 3000;
                                        synchronized (lock) {
                                            try {
                                                // The wait returns early if another thread notifies
                                                // lock, otherwise after the timeout, and a 200 ms
                                                // pause follows. responseReceived is not checked on
                                                // this path, so every frame is sent.
                                                lock.wait(timeoutMillis);
                                                Thread.sleep(200);
                                            } catch (InterruptedException e) {
                                                AppLog.logThrowable(logTag, e.getMessage(), e);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // On the single-frame path the event is set and the frame sent
                                // once, then the timeout is chosen by command group.
                                device.setCurrentEvent(key);
                                transport.parseResponse(sendDataBytes);
                                if (key == DeviceCode.DEVICE_COMMAND_CARD_DETECTION.getValue()
                                        || key == DeviceCode.DEVICE_COMMAND_CT_CARD_REMOVAL.getValue()) {
                                    // Card detection or removal waits 6500 + 123000 = 129500 ms.
                                    timeoutMillis += (1000 * 60 * 2) + 1000 * 3;
                                }
                                if (key == DeviceCode.DEVICE_COMMAND_HANDLE_SECURE_INPUT.getValue()
                                        || key == DeviceCode.DEVICE_COMMAND_HANDLE_DISPLAY.getValue()
                                        || key == DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_OFFLINE.getValue()
                                        || key == DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_ONLINE.getValue()
                                        || key == DeviceCode.DEVICE_COMMAND_EMV_CTLS_TRANSACTION_OFFLINE.getValue()
                                        || key == DeviceCode.DEVICE_COMMAND_EMV_CTLS_TRANSACTION_ONLINE.getValue()
                                        || key == DeviceCode.DEVICE_COMMAND_ENTRY_PIN.getValue() || key == DeviceCode.DEVICE_COMMAND_HANDLE_HTML_DIALOG.getValue()) {
                                    // Secure input, display, EMV transaction, PIN entry and HTML
                                    // dialog commands also wait 129500 ms.
                                    timeoutMillis += (1000 * 60 * 2) + 1000 * 3;
                                }
                                if (key == DeviceCode.DEVICE_COMMAND_EMV_CT_TRANSACTION_SETUP.getValue()
                                        || key == DeviceCode.DEVICE_COMMAND_EMV_CTLS_TRANSACTION_SETUP.getValue()) {
                                    // EMV transaction setup waits 6500 + 63000 = 69500 ms. Any
                                    // other single-frame code keeps the base 6500 ms.
                                    timeoutMillis += (1000 * 60) + 1000 * 3;
                                }
                                synchronized (lock) {
                                    try {
                                        lock.wait(timeoutMillis);
                                        // After the wait, the HTML dialog command pauses 500 ms
                                        // and other codes pause 200 ms before the flag is read.
                                        if (key == DeviceCode.DEVICE_COMMAND_HANDLE_HTML_DIALOG.getValue())
                                            Thread.sleep(500);
                                        else
                                            Thread.sleep(200);
                                        // This break leaves the for loop, not only the
                                        // synchronized block, so a reply flagged during this wait
                                        // drops the remaining entries of the batch.
                                        if (responseReceived)
                                            break;
                                    } catch (InterruptedException e1) {
                                        AppLog.logThrowable(logTag, e1.getMessage(), e1);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a failed cast, is logged here and ends the batch, so
                    // later entries are not sent.
                    AppLog.logThrowable(logTag, e.getMessage(), e);
                }

                // This must run on every exit path, because sendCommands returns only once this
                // map is empty.
                if (!commands.isEmpty())
                    commands.clear();
            }
        });
    }


    /**
     * Sends one command with no parameters and does not wait for a reply. For the device type
     * checked below the processor returns one frame. For any other type it returns a list, and
     * only the first frame of that list is sent.
     */
    @Override
    public void sendCommand(int command) {
        device.setCurrentEvent(command);
        if (device.getDeviceType() == DeviceCode.DEVICE_SOLRALIO_ENGAGE_E285_SDI.getValue()) {
            byte[] sendDataBytes = (byte[]) processor.buildEvent(command, null, device);
            AppLog.log(logTag, "sendCommand: " + command + "  sendDataBytes: " + HexUtil.bytesToHexUpper(sendDataBytes));
            transport.parseResponse(sendDataBytes);
        } else {
            ArrayList<byte[]> sendDataBytesList = (ArrayList<byte[]>) processor.buildEvent(command, null, device);
            if (sendDataBytesList != null && !sendDataBytesList.isEmpty()) {
                byte[] byteData = sendDataBytesList.get(0);
                transport.parseResponse(byteData);
            }
        }
    }

    /**
     * Hands the platform device object to the session's result handler, choosing the cast by the
     * handler's code. One code takes a BluetoothDevice, another a WifiInfo, and any other code
     * delivers nothing. An object of the wrong type throws ClassCastException. Returns false when
     * there is no session, otherwise the session's connection state, even when obj is null.
     */
    @Override
    public <T> boolean attachDevice(T obj) {
        if (transport != null)
        {
            if (obj != null) {
                ResultHandler result = transport.getResultHandler();
                if (result.getCode() == DeviceCode.DEVICE_SOLRALIO_ENGAGE_E285_SDI.getValue()) {
                    result.deliver((BluetoothDevice) obj);
                } else if (result.getCode() == DeviceCode.DEVICE_SOLRALIO_ENGAGE_E285_OCIUS.getValue()) {
                    result.deliver((WifiInfo) obj);
                }
            }
            return transport.isConnected();
        }
        return false;
    }


    /**
     * Returns the session's isSupported() result. Unlike attachDevice, this does not check
     * transport for null.
     */
    @Override
    public boolean isConnected() {
        return transport.isSupported();
    }


    /*
     * @see DeviceApi#loadDeviceConfig(java.lang.String)
     */
    @Override
    public void loadDeviceConfig(String jsonConfig) {
        // The call does nothing when device is null. Keys are read in order, so a missing or
        // mistyped key throws JSONException after the earlier setters have already run, leaving
        // device partly updated.
        if (device != null)
            try {
                JSONObject jsonObjectInput = new JSONObject(jsonConfig);
                device.setDeviceName(jsonObjectInput.getString(ConfigKey.MPOS_KEY_DEVICE_NAME.getKey()));
                // parse data
                device.setDeviceType(jsonObjectInput.getInt(ConfigKey.MPOS_KEY_DEVICE_TYPE.getKey()));
                device.setConnectionType(jsonObjectInput.getInt(ConfigKey.MPOS_KEY_DEVICE_CONNECTION_TYPE.getKey()));
                device.setProtocolCommand(jsonObjectInput.getString((ConfigKey.MPOS_KEY_DEVICE_PROTOCOL.getKey())));
                // Connection settings are written into config only for this device type. config is
                // a field, so keys from earlier calls stay. The communication type key is added
                // only for the Bluetooth connection type and is never removed.
                if (device.getDeviceType() == DeviceCode.DEVICE_SOLRALIO_ENGAGE_E285_SDI.getValue()) {
                    // configure the E285 connection settings and pass them to the session
                    if (device.getConnectionType() == DeviceCode.DEVICE_CONNECTION_BLUETOOTH_VFI_COMM.getValue())
                        config.put(DeviceExtraKey.KEY_DEVICE_COMMUNICATION_TYPE.getKey(),
                                DeviceValue.VALUE_DEVICE_COMMUNICATION_TYPE_BLUETOOTH.getValue());
                    // The device name is stored under both the name key and the display-name
                    // substring key.
                    config.put(DeviceExtraKey.KEY_DEVICE_NAME.getKey(), device.getDeviceName());
                    config.put(DeviceExtraKey.KEY_DEVICE_DISPLAY_NAME_SUB_STRING.getKey(), device.getDeviceName());
                    config.put(DeviceExtraKey.KEY_DEVICE_COMMUNICATION_CHANNEL.getKey(),
                            DeviceValue.VALUE_DEVICE_COMMUNICATION_CHANNEL_2.getValue());
                    config.put(DeviceExtraKey.KEY_DEVICE_COMMUNICATION_PROTOCOL.getKey(),
                            DeviceValue.VALUE_DEVICE_COMMUNICATION_PROTOCOL.getValue());
                    // config is always a JSONObject, so the second branch always serializes it,
                    // and the JSON text goes to setDeviceAddress.
                    transport.setDeviceAddress(!(config instanceof JSONObject) ? config.toString() : JSONObjectInstrumentation.toString(config));
                }

            } catch (JSONException e) {
                // Parse errors are only logged, and the caller gets no signal.
                AppLog.logThrowable(logTag, e.getMessage(), e);
            }
    }


    /**
     * Unlock device.
     *
     * @return true, if successful
     * @see DeviceApi#deinitialize()
     */
    @Override
    public boolean deinitialize() {

        AppLog.log(logTag, "deinitialize");
        // Teardown happens only while transport is non-null and isBusy() returns true. Otherwise
        // nothing changes and the method returns false.
        if (transport != null && transport.isBusy()) {
            commandQueue = null;
            commandBuffer = null;
            // bufferPostThread is assigned only in setUp, so this branch expects setUp to have
            // run. The consumer is interrupted but not joined, and the reference is cleared only
            // if the thread was still alive.
            if (bufferPostThread.isAlive()) {
                bufferPostThread.interrupt();
                bufferPostThread = null;
            }
            // callback and settings are kept. Only these references are released.
            processor = null;
            listener = null;
            device = null;
            transport = null;
            return true;
        }
        return false;
    }

    /**
     * Enqueue commands.
     *
     * @param param the command map
     * @see DeviceApi#enqueueCommands(java.util.LinkedHashMap)
     */
    @Override
    public synchronized void enqueueCommands(final LinkedHashMap<Integer, ArrayMap> param) {
        // The add runs on a pooled thread, so the caller returns at once. setUp must have created
        // commandBuffer first; the add goes to the buffer of the call, which a teardown right after
        // does not take from it. Ordering between separate calls is not guaranteed, since each add
        // may run on a different pooled thread.
        final CommandQueue buffer = commandBuffer;
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the add is interrupted, the batch is logged and not queued.
                    buffer.add(param);
                } catch (InterruptedException e) {
                    AppLog.logThrowable(logTag, e.getMessage(), e);
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        // Returns the session's isActive() result, so transport must be non-null.
        return transport.isActive();
    }

    /**
     * Send commands.
     *
     * @param commandMap the command map
     * @see DeviceApi#sendCommands(java.util.LinkedHashMap)
     */
    @Override
    public synchronized boolean sendCommands(LinkedHashMap<Integer, ArrayMap> commandMap) {
        // Merging into the shared map means a key that is already present gets its parameters
        // replaced.
        pendingCommands.putAll(commandMap);
        // sendThread is static, so it holds the latest send thread of any instance. The
        // synchronized modifier only orders calls on this instance.
        sendThread = createSendThread(pendingCommands);
        sendThread.start();
        // Waits in 100 ms steps until the send thread clears the shared map. An interrupt is
        // logged and polling goes on. The method returns true whatever the device replied.
        while (!pendingCommands.isEmpty()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                AppLog.logThrowable(logTag, e.getMessage(), e);
            }
        }
        return true;
    }



    /*
     * Reads the device configuration, starts the command buffer thread and initializes the session.
     */
    public void setUp(Context context, String input) {

        try {

            // Reads the same four keys as loadDeviceConfig, but device is not null-checked here
            // and UnsatisfiedLinkError is also caught. A parse failure is logged and setup
            // continues.
            JSONObject jsonObjectInput = new JSONObject(input);
            device.setDeviceName(jsonObjectInput.getString(ConfigKey.MPOS_KEY_DEVICE_NAME.getKey()));
            device.setDeviceType(jsonObjectInput.getInt(ConfigKey.MPOS_KEY_DEVICE_TYPE.getKey()));
            device.setConnectionType(jsonObjectInput.getInt(ConfigKey.MPOS_KEY_DEVICE_CONNECTION_TYPE.getKey()));
            device.setProtocolCommand(jsonObjectInput.getString((ConfigKey.MPOS_KEY_DEVICE_PROTOCOL.getKey())));
        } catch (JSONException | UnsatisfiedLinkError e) {
            AppLog.logThrowable(logTag, e.getMessage(), e);
        }
        // Each call creates a new queue, consumer and producer. The consumer and the CommandQueue
        // share this Vector and both use a capacity of 64.
        commandQueue = new Vector<LinkedHashMap<Integer, ArrayMap>>();
        bufferPostThread = new Thread(new CommandConsumer(commandQueue, 64, DeviceManager.this), "CommandBufferPost");
        commandBuffer = new CommandQueue(commandQueue, 64);

        // The thread was just created, so isAlive() is false and the thread is always started
        // here.
        if (!bufferPostThread.isAlive())
            bufferPostThread.start();

        // Without a session, setUp still starts the consumer but skips this wiring. callback and
        // settings are passed as they are before init(context).
        if (transport != null) {
            transport.setCallback(this.callback);
            transport.setDataListener(this.settings);
            transport.init(context);
        }
    }


    @Override
    public void resetDeviceData() {
        // deinitialize clears device, so call this before it.
        device.close();
    }
}
