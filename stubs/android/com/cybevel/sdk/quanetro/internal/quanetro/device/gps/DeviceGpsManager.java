package com.cybevel.sdk.quanetro.internal.quanetro.device.gps;

/**
 * Stand-in for the vendor SDK's GPS device manager (not in the tree). No GPS device is attached
 * in this stand-in, so it has no fix to give.
 */
public class DeviceGpsManager {

  public boolean hasFix() {
    return false;
  }
}
