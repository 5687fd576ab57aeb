/*
 * Abstract session over one device link. Subclasses supply initialisation, pairing and connection
 * checks, busy state and response parsing, while this class holds the callbacks, DeviceData and
 * address they share. Its connectionListener turns link events into DeviceData updates and
 * Resource results passed to callback.onResult, and raw bytes skip DeviceData and go straight to
 * dataListener. Each delivery is skipped while its target field is null, so events that arrive
 * before setCallback or setDataListener are dropped.
 */
package device.session;

import android.content.Context;
import android.content.Intent;

import device.callback.ByteCallback;
import device.callback.DataCallback;
import connection.listener.ConnectionListener2;
import device.data.DeviceData;
import callback.ResultHandler;
import app.sdi.model.DeviceCode;
import protocol.util.HexUtil;
import j.c.e.h.resource.Resource;
import app.util.log.AppLog;

import java.util.HashMap;

public abstract class DeviceSession {
    private static final String TAG = "a";

    protected DataCallback callback = null;

    protected ByteCallback dataListener = null;
    /**
     * Each handler that updates it checks it for null first, yet still passes it, possibly null,
     * into its success result.
     */
    protected DeviceData deviceData = null;
    /**
     * Kept only in this field; setDeviceAddress does not forward it to deviceData.
     */
    protected String deviceAddress = null;

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }

    public void setDataListener(ByteCallback dataListener) {
        this.dataListener = dataListener;
    }

    public abstract void init(Context context);

    public abstract boolean isSupported();

    public abstract boolean isPaired();

    public abstract void setAutoConnect(boolean autoConnect);

    public abstract boolean isConnected();

    public abstract boolean isActive();

    public abstract boolean isBusy();

    public abstract ResultHandler getResultHandler();

    public abstract int parseResponse(byte[] data);

    protected ConnectionListener2 connectionListener = new ConnectionListener2() {
        @Override
        public void onDeviceDisconnected(Intent data) {
            AppLog.log(TAG, "onDeviceDisconnected");

            isPaired();

            if (DeviceSession.this.deviceData != null) {
                // Marked disconnected before the callback fires, so the result carries the updated
                // status.
                DeviceSession.this.deviceData.setConnectionStatus(DeviceCode.DEVICE_SOLRALIO_CONNECTION_STATUS_DISCONNECTED.getValue());
            }

            // Read into a local once, so the null check and the call use the same reference even
            // if setCallback runs in between.
            DataCallback deviceCallback = DeviceSession.this.callback;

            if (deviceCallback != null) {
                Resource resource = Resource.createSuccess(DeviceSession.this.deviceData, "Payment Device Disconnected", DeviceCode.DEVICE_EVENT_CONNECTION_LOST.getValue());
                deviceCallback.onResult(resource);
            }
        }

        @Override
        public <T> void onDeviceDiscovery(int position, T data) {
            // The cast requires data to be a HashMap with device_name, device_address and
            // device_bluetooth entries, or it throws ClassCastException; null data throws on the
            // toString call below.
            HashMap<String, Object> dataHashMap = (HashMap) data;

            AppLog.log(TAG, "onDeviceDiscovery: " + dataHashMap.toString());

            if (DeviceSession.this.deviceData != null) {
                DeviceSession.this.deviceData.setDeviceName((String) dataHashMap.get("device_name"));
                DeviceSession.this.deviceData.setDeviceAddress((String) dataHashMap.get("device_address"));
                DeviceSession.this.deviceData.setDevice(dataHashMap.get("device_bluetooth"));

                // Every discovery call sets both status and state to connecting, whatever phase
                // the position reports.
                DeviceSession.this.deviceData.setConnectionStatus(DeviceCode.DEVICE_SOLRALIO_CONNECTION_STATUS_CONNECTING.getValue());
                DeviceSession.this.deviceData.setDeviceState(DeviceCode.DEVICE_STATE_CONNECTING.getValue());
            }

            // Kept for any position other than the started and complete codes. For example, a
            // position equal to DEVICE_EVENT_BLUETOOTH_DISCOVERY_COMPLETE gives Device Discovery
            // Complete, and any other value keeps this text.
            String message = "Device Discovery In Progress";

            if (position == DeviceCode.DEVICE_EVENT_BLUETOOTH_DISCOVERY_STARTED.getValue()) {
                message = "Device Discovery Started";
            } else if (position == DeviceCode.DEVICE_EVENT_BLUETOOTH_DISCOVERY_COMPLETE.getValue()) {
                message = "Device Discovery Complete";
            }

            DataCallback deviceCallback = DeviceSession.this.callback;

            if (deviceCallback != null) {
                // The position itself is passed on as the third argument, while the connect and
                // disconnect handlers pass fixed DeviceCode events.
                Resource resource = Resource.createSuccess(DeviceSession.this.deviceData, message, position);

                deviceCallback.onResult(resource);
            }
        }

        @Override
        public void onDeviceError(int position, int errorCode, String errorMessage) {
            AppLog.log(TAG, "onDeviceErrorMessage: " + errorMessage);

            DataCallback deviceCallback = DeviceSession.this.callback;

            if (deviceCallback != null) {
                // Errors leave deviceData untouched and carry only the message, code and position.
                Resource resource = Resource.createError(errorMessage, errorCode, position);

                deviceCallback.onResult(resource);
            }
        }

        // Ignored: there is no state change and no callback.
        @Override
        public void onDeviceReady(Intent intent) {

        }

        @Override
        public void onDataReceived(int position, byte[] data) {
            // The bytes are only logged as uppercase hex and handed on unparsed.
            AppLog.log(TAG, "onReceiveData: " + HexUtil.bytesToHexUpper(data));

            ByteCallback dataListener = DeviceSession.this.dataListener;

            if (dataListener != null) {

                dataListener.onBytes(data);
            }
        }

        @Override
        public void onDeviceConnected(Intent data) {
            AppLog.log(TAG, "onDeviceConnected");

            if (DeviceSession.this.deviceData != null) {

                // Only the connection status changes and the device state stays as it was, whereas
                // discovery sets both.
                DeviceSession.this.deviceData.setConnectionStatus(DeviceCode.DEVICE_SOLRALIO_CONNECTION_STATUS_CONNECTED.getValue());
            }

            DataCallback deviceCallback = DeviceSession.this.callback;

            if (deviceCallback != null) {
                Resource resource = Resource.createSuccess(DeviceSession.this.deviceData, "Payment Device Connected", DeviceCode.DEVICE_EVENT_DEVICE_CONNECTED.getValue());
                deviceCallback.onResult(resource);
            }
        }

        @Override
        public void onDeviceEvent(int position, String message, int deviceState) {
            AppLog.log(TAG, "onDeviceEvent: " + message);

            if (DeviceSession.this.deviceData != null) {

                // The third argument is stored as the device state, and the position is passed on
                // to the result.
                DeviceSession.this.deviceData.setDeviceState(deviceState);
            }

            DataCallback deviceCallback = DeviceSession.this.callback;

            if (deviceCallback != null) {
                Resource resource = Resource.createSuccess(DeviceSession.this.deviceData, message, position);

                deviceCallback.onResult(resource);
            }
        }
    };
}
