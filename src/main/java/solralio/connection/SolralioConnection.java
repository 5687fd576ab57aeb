/*
 * Drives a Bluetooth transport and a static VFICommChannel behind the DeviceSession methods. init
 * attaches the transport and sets up the channel, isConnected connects on a pool thread, isActive
 * reports a live link, parseResponse writes bytes, isPaired disconnects and isBusy tears down. The
 * channel, executor and initialized flag are static and shared by every instance. Each multi-byte
 * write starts a thread that ends when the data listener flags a reply, or reports a read error
 * after about 4.5 seconds.
 */
package solralio.connection;

import android.content.Context;

import app.device.comm.LogLevel;
import connection.DeviceConnector;
import app.sdi.model.DeviceCode;
import callback.ResultHandler;
import j.c.e.h.resource.Resource;
import device.callback.ByteCallback;
import device.session.DeviceSession;
import app.util.log.AppLog;
import j.c.e.i.j.bluetooth.BluetoothDeviceHolder;
import ped.transaction.PedDeviceTransactionData;
import app.mpos.ped.solralio.transport.bluetooth.BluetoothDevice;
import com.solralio.comm.VFICommChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SolralioConnection extends DeviceSession {
    private static final String TAG2 = "a";
    /**
     * Static, so every connection object shares one channel, and closeChannel shuts it down for
     * all of them.
     */
    private static VFICommChannel channel = new VFICommChannel();
    private static ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Shared across instances. initChannel sets it, closeChannel clears it, and setAutoConnect
     * overwrites it directly. That decides whether the next isConnected call skips or repeats the
     * channel setup.
     */
    private static boolean initialized = false;
    private volatile boolean connected = false;
    private volatile boolean responseReceived = false;
    private volatile boolean connectSucceeded;
    private DeviceConnector transport;
    private Context context;
    private ResultHandler connectionInfo;
    private com.solralio.comm.CommListener commCallback = new com.solralio.comm.CommListener() {
    };

    /**
     * The id becomes deviceAddress, which isConnected passes to channel.connect. SolralioDevice
     * builds this id as the JSON text of its config map.
     */
    public SolralioConnection(PedDeviceTransactionData pedData, String id) {
        this(pedData.getDeviceName(), pedData.getDeviceType(), pedData.getConnectionType());
        this.deviceData = pedData;
        this.deviceAddress = id;
    }

    public SolralioConnection(String name, int type, int connectionType) {
        connectionInfo = new BluetoothDeviceHolder(name, type);
        transport = new BluetoothDevice((BluetoothDeviceHolder) connectionInfo, connectionType);
    }

    @Override
    public boolean isConnected() {
        AppLog.log(TAG2, "connect: connectionParameters" + deviceAddress);
        // Runs on the cached pool, so the caller gets true at once. The connect outcome appears
        // later in connected and connectSucceeded, with 1000 passed as timeoutMillis.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    initChannel(context);
                }
                connectSucceeded = connectDevice(context, deviceAddress, 1000);
            }
        });
        return true;
    }

    @Override
    public boolean isBusy() {
        AppLog.log(TAG2, "deinitialize");
        // Closing the channel and nulling callback, listener, transport and context happen only
        // when the transport reports a connection. The value returned is the connection state from
        // before the teardown.
        boolean connected = transport.isConnected();

        if (connected) {
            closeChannel();

            callback = null;
            dataListener = null;
            transport = null;
            context = null;
        }
        return connected;
    }

    @Override
    public boolean isPaired() {
        AppLog.log(TAG2, "disconnect");
        boolean disconnected = true;
        if (connected) {

            StringBuilder debugInfo = new StringBuilder();
            channel.disconnectWithStatus(debugInfo);

            connected = false;

            disconnected = !connected;

        }
        return disconnected;
    }

    @Override
    public ResultHandler getResultHandler() {
        return connectionInfo;
    }

    /**
     * The context is stored before initChannel and any later isConnected worker use it. The
     * listener is attached before connect is called.
     */
    @Override
    public void init(Context context) {
        this.context = context;
        transport.setListener(connectionListener);
        transport.connect(context);
        initChannel(context);
    }

    @Override
    public boolean isSupported() {
        return connected;
    }

    @Override
    public boolean isActive() {
        AppLog.log(TAG2, "open");
        // With a live channel, the device data is marked connected and a success result goes to
        // the callback. Otherwise the method only reports whether the transport is discovering.
        if (connected) {
            deviceData.setConnectionStatus(DeviceCode.DEVICE_SOLRALIO_CONNECTION_STATUS_CONNECTED.getValue());
            callback.onResult(Resource.createSuccess(deviceData, "Payment Device Connected", DeviceCode.DEVICE_EVENT_DEVICE_CONNECTED.getValue()));
            return true;
        }

        return transport.isDiscovering();
    }

    @Override
    public int parseResponse(byte[] readBuffer) {
        try {
            // Cleared before each write that starts a wait, so the wait thread started below runs
            // until it becomes true again; a one-byte acknowledgement leaves it as it is.
            if (readBuffer.length > 1) {
                responseReceived = false;
            }

            StringBuilder debugInfo = new StringBuilder();
            int result = channel.write(readBuffer, debugInfo);
            // A result of 0, including the 0 returned after an exception, starts no wait thread.
            if (readBuffer.length > 1 && result != 0) {
                new ResponseWaitThread().start();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Data from the device is the response a write waits for; it counts before it is handled, so a reply that
     * handling it writes starts a wait of its own.
     */
    @Override
    public void setDataListener(final ByteCallback dataListener) {
        super.setDataListener(dataListener == null ? null : new ByteCallback() {
            @Override
            public void onBytes(byte[] data) {
                responseReceived = true;
                dataListener.onBytes(data);
            }
        });
    }

    @Override
    public void setAutoConnect(boolean autoConnect) {
        initialized = autoConnect;
    }

    public void initChannel(Context context) {
        // Set before the calls, so a failure inside them is logged and not retried by the next
        // isConnected.
        initialized = true;
        try {
            VFICommChannel.initialize(context);
            channel.registerCallback(commCallback);
            VFICommChannel.setLogLevel(LogLevel.LOG_DEBUG);
        } catch (Exception e) {
            AppLog.logThrowable(TAG2, e.getMessage(), e);
        }
    }

    public void closeChannel() {
        initialized = false;
        if (connected) {
            StringBuilder debugInfo = new StringBuilder();
            channel.disconnectWithStatus(debugInfo);
            connected = false;
        }


        VFICommChannel.shutdown();
    }

    public boolean connectDevice(Context context, String curFwName, int timeoutMillis) {
        boolean success = false;
        StringBuilder debugInfo = new StringBuilder();
        try {
            channel.connect(curFwName, timeoutMillis, debugInfo);

            String result = debugInfo.toString();
            // Success depends only on the text channel.connect writes into debugInfo, which must
            // equal VFI_SUCCESS exactly. Any other text, or an exception, leaves connected as it
            // was and returns false.
            if (result.equals("VFI_SUCCESS")) {
                connected = true;
                success = true;
            } else {
                AppLog.log(TAG2, "connectError: " + debugInfo.toString());
            }
        } catch (Exception e) {
            AppLog.logThrowable(TAG2, e.getMessage(), e);
        }
        return success;
    }

    // Polls every 100 ms and reports a missing acknowledgement after 45 polls.
    private class ResponseWaitThread extends Thread {
        int count = 0;

        @Override
        public void run() {
            // The do-while sleeps at least once, so even a reply that has already arrived costs
            // 100 ms. An interrupted sleep skips the count increment, which lengthens the wait.
            do {
                try {
                    Thread.sleep(100, 0);
                    // 45 polls of 100 ms come to about 4.5 seconds before the error goes to
                    // connectionListener. The thread then ends without changing responseReceived.
                    if (++count == 45) {
                        connectionListener.onDeviceError(DeviceCode.DEVICE_EVENT_READ.getValue(), DeviceCode.DEVICE_ERROR_DATA_ACK.getValue(), "No Response from Device");
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (!responseReceived);
        }
    }
}
