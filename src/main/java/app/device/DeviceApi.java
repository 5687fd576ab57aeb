/*
 * Declares the operations a device manager offers: initialization with a JSON configuration and a
 * result callback, attaching a device, connection and availability checks, immediate or queued
 * command batches, single commands, configuration reload and teardown.
 */
package app.device;

import android.content.Context;
import android.util.ArrayMap;

import device.callback.DataCallback;
import device.data.DeviceData;
import callback.ResultHandler;

import java.util.LinkedHashMap;

public interface DeviceApi {
	void initialize(Context context, String json, DataCallback<DeviceData<ResultHandler>> callback);

	<T> boolean attachDevice(T device);

	boolean isConnected();

	void enqueueCommands(LinkedHashMap<Integer, ArrayMap> commands);

	boolean isAvailable();

	boolean deinitialize();

	boolean sendCommands(LinkedHashMap<Integer, ArrayMap> commands);

	void resetDeviceData();

	void loadDeviceConfig(String json);

	void sendCommand(int commandId);
}
