/*
 * Callback contract for device link events: connect, disconnect, ready, errors, discovery results,
 * state messages and raw received bytes. Four of the seven methods carry a device position, and
 * discovery data is generic.
 */
package connection.listener;

import android.content.Intent;

public interface ConnectionListener2 {

    public abstract void onDeviceConnected(Intent data);

    public abstract void onDeviceDisconnected(Intent data);

    public abstract void onDeviceError(int devicePosition, int errorCode, String errorMessage);

    public abstract void onDeviceReady(Intent data);

    public abstract <T> void onDeviceDiscovery(int devicePosition, T data);

    public abstract void onDeviceEvent(int devicePosition, String data, int eventType);

    public abstract void onDataReceived(int devicePosition, byte[] data);
}
