package com.cybevel.sdk.quanetro.internal.quanetro.bluetooth;

import com.cybevel.sdk.quanetro.quanetro.Quanetro;

/**
 * Stand-in for the vendor SDK's check of a Bluetooth device name (not in the tree): a meter of the
 * TX family ("TX76-000000") or a TX80-type device (Quanetro.isTX80) is valid.
 */
public class BluetoothDeviceValidator {

  public static boolean isValidBluetoothDevice(String deviceName) {
    return deviceName != null && (deviceName.startsWith("TX") || Quanetro.isTX80(deviceName));
  }
}
