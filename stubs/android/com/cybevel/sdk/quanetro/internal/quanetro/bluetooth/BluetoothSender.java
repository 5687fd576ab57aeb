package com.cybevel.sdk.quanetro.internal.quanetro.bluetooth;

/**
 * Stand-in for the vendor SDK's writer to the meter's Bluetooth socket (not in the tree). There is
 * no socket, so nothing is written.
 */
public class BluetoothSender {

  /** Writes the first length characters of data to the meter; not connected: dropped. */
  public void send(String data, int length) {
  }
}
