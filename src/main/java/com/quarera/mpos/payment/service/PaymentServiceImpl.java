/*
 * Delegates payment-device control to the DeviceApi given at construction. enableService reads the
 * connection and device types from a JSON string and keeps the ConnectivityManager for
 * isNetworkAvailable. It then initializes the device with that same string. disableService
 * deinitializes the device, drops the reference and sets both types to -1. enableService,
 * enableDevice and both sendDeviceCommand overloads need a non-null deviceManager, which no longer
 * holds after a successful disableService.
 */
package com.quarera.mpos.payment.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.quarera.mpos.payment.common.PaymentConstants;
import com.quarera.mpos.payment.service.listener.PaymentServiceListener;

import app.mpos.config.MposKey;
import app.device.DeviceApi;
import device.callback.DataCallback;
import app.util.log.AppLog;

import java.util.LinkedHashMap;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentServiceImpl implements PaymentService {
    protected int connectionType;
    protected int deviceType;

    protected ConnectivityManager connectivityManager;
    private static final String LOGGING_TAG = PaymentServiceImpl.class.getSimpleName();

    protected DeviceApi deviceManager;
    /**
     * Never assigned in this class, so initialize receives null unless a subclass sets it first.
     */
    protected DataCallback deviceCallback = null;

    protected String deviceSerialNumber;
    protected String deviceUniqueId;


    /**
     * Posts each task to a Handler on the main looper, so tasks run later on the main thread in
     * the order they were submitted.
     */
    public static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mainThreadHandler.post(command);
        }
    }

    protected PaymentServiceListener paymentServiceListener;

    public PaymentServiceImpl(DeviceApi deviceManager, PaymentServiceListener paymentServiceListener) {
        this.deviceManager = deviceManager;
        this.paymentServiceListener = paymentServiceListener;
    }

    @Override
    public boolean disableService() {
        if (deviceManager != null) {
            // State is cleared only when deinitialize reports success. On failure the device
            // reference and both types are kept, and false is returned.
            if (deviceManager.deinitialize()) {
                connectionType = -1;
                deviceType = -1;
                deviceManager = null;
                return true;
            }
        }
        return false;
    }

    @Override
    public <T> boolean enableDevice(T type, String deviceConfig) {
        deviceManager.loadDeviceConfig(deviceConfig);
        return deviceManager.isAvailable();
    }

    @Override
    public void enableService(Context context, String peripheralHandlerName) {

        try {
            JSONObject peripheralInfo = new JSONObject(peripheralHandlerName);

            connectionType = peripheralInfo.getInt(MposKey.MPOS_KEY_DEVICE_CONNECTION_TYPE.getValue());
            deviceType = peripheralInfo.getInt(MposKey.MPOS_KEY_DEVICE_TYPE.getValue());
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        } catch (JSONException e) {
            // Bad or incomplete JSON is only logged. Any field not yet parsed keeps its earlier
            // value, and device initialization still goes ahead.
            AppLog.logThrowable(LOGGING_TAG, e.getMessage(), e);
        }

        deviceManager.initialize(context, peripheralHandlerName, deviceCallback);
    }

    @Override
    public boolean getPaymentDeviceConnectionStatus() {
        if (deviceManager != null) {
            return deviceManager.isConnected();
        }
        return false;
    }

    public boolean isNetworkAvailable() {
        // Requires enableService to have reached getSystemService first; otherwise
        // connectivityManager is null.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void resetDeviceData() {
        if (deviceManager != null) {
            deviceManager.resetDeviceData();
        }
    }

    @Override
    public void sendDeviceCommand(PaymentConstants.PAYMENT_COMMANDS command) {
        // The device receives the enum's ordinal, so reordering the PAYMENT_COMMANDS constants
        // changes the number sent for each command.
        deviceManager.sendCommand(command.ordinal());
    }

    @Override
    public void setPaymentServiceListener(PaymentServiceListener listener) {
        this.paymentServiceListener = listener;
    }

    @Override
    public void sendDeviceCommand(@NonNull LinkedHashMap<Integer, ArrayMap> params) {
        // A LinkedHashMap keeps its insertion order, so the entries reach enqueueCommands in the
        // order they were put.
        deviceManager.enqueueCommands(params);
    }
}
