/*
 * One instance, created by initialize and kept in a static field, holds the application context
 * used for both bind and unbind. bind drops any earlier connection before making a new one, so at
 * most one connection is held. The listener receives the service itself, taken from the
 * LocalBinder.
 */
package com.quarera.floatingview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the app to FloatingWindowService. bind hands the service to the listener once connected;
 * unbind ends the binding, which destroys the service and removes its views.
 */
public final class FloatingViewManager {

    public interface OnServiceBoundListener {
        void onServiceBound(FloatingWindowService service);
    }

    private static FloatingViewManager instance;

    private final Context context;
    private ServiceConnection connection;

    private FloatingViewManager(Context context) {
        this.context = context;
    }

    public static synchronized FloatingViewManager initialize(Context context) {
        if (instance == null) {
            // The application context keeps the static instance from holding an Activity. Contexts
            // passed to later initialize calls are ignored.
            instance = new FloatingViewManager(context.getApplicationContext());
        }
        return instance;
    }

    public void bind(OnServiceBoundListener listener) {
        unbind();
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The cast to LocalBinder works only while the service runs in this process and
                // returns that binder.
                listener.onServiceBound(((FloatingWindowService.LocalBinder) binder).getService());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.bindService(new Intent(context, FloatingWindowService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        if (connection != null) {
            context.unbindService(connection);
            // Clearing the field makes a second unbind a no-op; unbindService with a connection
            // that is no longer registered throws IllegalArgumentException.
            connection = null;
        }
    }
}
