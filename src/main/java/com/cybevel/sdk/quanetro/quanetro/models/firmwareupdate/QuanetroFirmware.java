/*
 * Result codes for a firmware update: 1 is success, 2 failure.
 */
package com.cybevel.sdk.quanetro.quanetro.models.firmwareupdate;

public class QuanetroFirmware {

    public static final int FIRMWARE_UPDATE_OK = 1;
    public static final int FIRMWARE_UPDATE_ERROR = 2;
}
