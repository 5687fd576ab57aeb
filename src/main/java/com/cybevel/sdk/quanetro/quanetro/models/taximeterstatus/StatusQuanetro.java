package com.cybevel.sdk.quanetro.quanetro.models.taximeterstatus;

/**
 * Connection status codes from 1 to 5. Zero matches none of them.
 */
public class StatusQuanetro {

    /**
     * Bluetooth started
     */
    public static final int BLUETOOTH_STARTED = 1;

    /**
     * Bluetooth connected and quanetro connected
     */
    public static final int BLUETOOTH_CONNECTED_AND_QUANETRO_CONNECTED = 2;

    /**
     * Bluetooth connected and quanetro disconnected
     */
    public static final int BLUETOOTH_CONNECTED_AND_QUANETRO_DISCONNECTED = 3;

    public static final int PROGRAMMING_FIRMWARE = 4;

    /**
     * Bluetooth Disconnected
     */
    public static final int BLUETOOTH_DISCONNECTED = 5;

}
