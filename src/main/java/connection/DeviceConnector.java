/*
 * Subclasses open a device link from a Context, report whether it is connected or discovering, and
 * take a listener for its events.
 */
package connection;

import android.content.Context;

import connection.listener.ConnectionListener2;

public abstract class DeviceConnector {

    public abstract boolean connect(Context context);

    public abstract boolean isConnected();

    public abstract boolean isDiscovering();

    public abstract void setListener(ConnectionListener2 connectionListener);
}
