/*
 * Defines three int codes for GPS link state: 1, 0 and -1.
 */
package com.cybevel.sdk.quanetro.bravocomm.models;

public class StatusGPS {
    public static final int CONNECTED = 1;
    public static final int DISCONNECTED = 0;
    public static final int UNAVAILABLE = -1;
}
