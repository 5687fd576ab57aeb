/*
 * Wraps a native communication library. Static calls set it up and tear it down, and each instance
 * owns one native connection handle that connect, write and disconnect use. Every operation passes
 * a StringBuilder to native code, reads the leading ResultCode ordinal from it and appends that
 * code's name to the caller's builder. Each instance adds itself to a static id map of weak
 * references and removes itself on finalization.
 */
package com.solralio.comm;

import android.content.Context;

import app.device.comm.CommEventType;
import app.device.comm.CommInitializer;
import app.device.comm.LogLevel;
import app.device.comm.ResultCode;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class VFICommChannel {

    static {
        // This block runs first among the static initializers, so the library is loaded before any
        // native method can be called.
        System.loadLibrary("comm");
    }

    /**
     * Keyed by instanceId; the weak references let a channel be collected while it is still
     * listed.
     */
    private static HashMap<Integer,WeakReference<VFICommChannel>> channelsById = new HashMap<>(5);
    /**
     * Cached once because values() returns a new array on every call; it is indexed by the ordinal
     * the native status reports.
     */
    private static final ResultCode[] resultCodes = ResultCode.values();

    static {
        // Loads the event type enum together with this class.
        CommEventType.values();
    }

    /**
     * The Java-side initializer runs before nativeInit, and the callback is registered last;
     * shutdown undoes these steps in reverse order.
     */
    public static void initialize(Context context) {
        CommInitializer.init(context);
        nativeInit();
        nativeRegisterCallback();
    }

    public static void setLogLevel(LogLevel level) {
        // Passes the enum ordinal, so reordering the LogLevel constants changes the number the
        // library receives.
        nativeSetLogLevel(level.ordinal());
    }

    public static void shutdown() {
        nativeUnregisterCallback();
        nativeShutdown();
    }

    /**
     * Ids count up from Integer.MIN_VALUE: the first channel gets -2147483648 and the second
     * -2147483647.
     */
    static int nextInstanceId = Integer.MIN_VALUE;

    public VFICommChannel() {
        instanceId = nextInstanceId++;
        VFICommChannel.channelsById.put(instanceId, new WeakReference<>(this));
    }


    private int instanceId;

    public void connect(String host, int port, StringBuilder result) {
        StringBuilder sb = new StringBuilder();
        int handle = nativeConnectE(host, port, instanceId, sb);
        // The first space-separated token of the native status is a ResultCode ordinal.
        String[] codeAndMessage = sb.toString().split(" ");
        int resultCode = Integer.valueOf(codeAndMessage[0]);
        // Appends rather than replaces; for example, status "2 some text" appends resultCodes[2]'s
        // name, and everything after the first space is dropped.
        result.append(resultCodes[resultCode].name());
        // A zero handle is not stored, so after such a call the channel keeps whatever handle it
        // had before.
        if (handle != 0) {
            nativeHandle = handle;
        }
    }

    public void disconnect() {
        nativeDisconnect(nativeHandle);
        // Cleared after the native call, so a later disconnect or write passes 0.
        nativeHandle = 0;
    }

    public void disconnectWithStatus(StringBuilder result) {
        StringBuilder sb = new StringBuilder();
        nativeDisconnectE(nativeHandle, sb);
        nativeHandle = 0;
        String[] codeAndMessage = sb.toString().split(" ");
        int resultCode = Integer.valueOf(codeAndMessage[0]);
        // Parsed as in connect: only the leading ordinal is used, and an index outside
        // ResultCode's range throws ArrayIndexOutOfBoundsException.
        result.append(resultCodes[resultCode].name());
    }

    private static native void nativeInit();

    private static native void nativeShutdown();

    private static native void nativeSetLogLevel(int level);

    private int nativeHandle;

    private static native int nativeConnectE(String host, int port, int instanceId, StringBuilder result);

    private static native void nativeDisconnect(int handle);

    private static native void nativeDisconnectE(int handle, StringBuilder result);

    private static native int nativeWriteE(int handle, byte[] data, StringBuilder result);

    private static native void nativeRegisterCallback();

    private static native void nativeUnregisterCallback();

    /**
     * The listener the native callbacks are delivered to.
     */
    private WeakReference<CommListener> listener;

    public void registerCallback(CommListener listener) {
        // Only a weak reference is kept, so the caller must hold the listener strongly or it may
        // be garbage-collected.
        this.listener = new WeakReference<>(listener);
    }

    @Override
    protected void finalize() {
        // Passes the current handle to nativeDisconnect first, then removes this channel's id from
        // the shared map.
        disconnect();
        channelsById.remove(instanceId);
    }

    public int write(byte[] data, StringBuilder result) {
        StringBuilder sb = new StringBuilder();
        // Returns the native count unchanged; the status code name is appended to result as in
        // connect.
        int bytesWritten = nativeWriteE(nativeHandle, data, sb);
        String[] codeAndMessage = sb.toString().split(" ");
        int resultCode = Integer.valueOf(codeAndMessage[0]);
        result.append(resultCodes[resultCode].name());
        return bytesWritten;
    }

}
