/*
 * Connecting happens in two parts. connect runs on the caller: it finds and announces the device,
 * then starts a thread that opens the socket and blocks reading from it until the stream ends or
 * fails. The listener hears every outcome (the error paths, discovery, connection, each read and
 * the disconnect), so setListener must come before connect. The connected flag is written on that
 * thread and read by isConnected from others.
 */
package app.mpos.ped.solralio.transport.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import app.sdi.model.BluetoothProfile;
import app.sdi.model.DeviceCode;
import app.util.log.AppLog;
import connection.DeviceConnector;
import connection.listener.ConnectionListener2;
import j.c.e.i.j.bluetooth.BluetoothDeviceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

/**
 * Bluetooth transport of the payment device: picks the paired device whose name contains the
 * holder's name, reports it to the listener, then holds an SPP socket to it and passes every
 * read on as received data.
 */
public class BluetoothDevice extends DeviceConnector {
    private static final String TAG = "a";

    private final BluetoothDeviceHolder holder;
    private final int connectionType;
    private ConnectionListener2 listener;
    private BluetoothSocket socket;
    private volatile boolean connected = false;

    public BluetoothDevice(BluetoothDeviceHolder holder, int connectionType) {
        this.holder = holder;
        this.connectionType = connectionType;
    }

    @Override
    public void setListener(ConnectionListener2 connectionListener) {
        this.listener = connectionListener;
    }

    @Override
    public boolean connect(Context context) {
        // With no adapter, or with Bluetooth off, no search is made and false is returned after
        // the error is reported.
        BluetoothAdapter adapter = holder.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            listener.onDeviceError(DeviceCode.DEVICE_EVENT_BLUETOOTH_TURNED_OFF.getValue(), DeviceCode.DEVICE_ERROR_CONNECTION.getValue(), "Bluetooth not available");
            return false;
        }

        android.bluetooth.BluetoothDevice device = holder.getDevice();
        // A device assigned earlier is reused. Otherwise the first bonded device whose name
        // contains holder.getAddress() wins, so "ABC" matches a device named "Reader ABC 01".
        // Devices without a name are skipped.
        if (device == null) {
            for (android.bluetooth.BluetoothDevice paired : adapter.getBondedDevices()) {
                if (paired.getName() != null && paired.getName().contains(holder.getAddress())) {
                    device = paired;
                    break;
                }
            }
        }
        if (device == null) {
            listener.onDeviceError(DeviceCode.DEVICE_EVENT_BLUETOOTH_PAIRED_DEVICE_NOT_FOUND.getValue(), DeviceCode.DEVICE_ERROR_CONNECTION.getValue(), "Paired device not found");
            return false;
        }
        // Assigning the device lets later connects skip the search of bonded devices.
        holder.assignDevice(device);

        HashMap<String, Object> found = new HashMap<>();
        found.put("device_name", device.getName());
        found.put("device_address", device.getAddress());
        found.put("device_bluetooth", device);
        // The VFI comm channel connects on its own once the device is attached.
        int event = connectionType == DeviceCode.DEVICE_CONNECTION_BLUETOOTH_VFI_COMM.getValue()
                ? DeviceCode.DEVICE_EVENT_BLUETOOTH_DEVICE_VFI_CONNECT.getValue()
                : DeviceCode.DEVICE_EVENT_BLUETOOTH_DEVICE_FOUND.getValue();
        listener.onDeviceDiscovery(event, found);

        final android.bluetooth.BluetoothDevice target = device;
        // socket.connect() blocks, so the socket opens off the caller's thread. A true return
        // means the attempt has started, not that the link is up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                open(adapter, target);
            }
        }, "BluetoothTransport").start();
        return true;
    }

    private void open(BluetoothAdapter adapter, android.bluetooth.BluetoothDevice device) {
        InputStream in;
        try {
            // Discovery is cancelled first because a running scan slows the RFCOMM connection.
            adapter.cancelDiscovery();
            socket = device.createRfcommSocketToServiceRecord(UUID.fromString(BluetoothProfile.SERIAL_PORT_PROFILE.toString()));
            socket.connect();
            in = socket.getInputStream();
        } catch (IOException e) {
            AppLog.logThrowable(TAG, e.getMessage(), e);
            // A half-opened socket is closed before the error is reported.
            close();
            listener.onDeviceError(DeviceCode.DEVICE_EVENT_DEVICE_CONNECTING.getValue(), DeviceCode.DEVICE_ERROR_CONNECTION.getValue(), "Payment Device Connection Failed");
            return;
        }
        connected = true;
        listener.onDeviceConnected(null);

        byte[] buffer = new byte[1024];
        try {
            int count;
            while ((count = in.read(buffer)) != -1) {
                // The buffer is reused on each read, so the listener gets a copy that holds only
                // the count bytes just read.
                listener.onDataReceived(DeviceCode.DEVICE_EVENT_READ.getValue(), Arrays.copyOf(buffer, count));
            }
        } catch (IOException e) {
            AppLog.logThrowable(TAG, e.getMessage(), e);
        }
        // A stream end (-1) or a read error, such as the socket being closed, ends the loop and
        // reports the disconnect.
        connected = false;
        close();
        listener.onDeviceDisconnected(null);
    }

    private void close() {
        // Does nothing before a socket exists; a failing close is only logged.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                AppLog.logThrowable(TAG, e.getMessage(), e);
            }
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isDiscovering() {
        BluetoothAdapter adapter = holder.getAdapter();
        return adapter != null && adapter.isDiscovering();
    }
}
