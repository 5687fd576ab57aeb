package com.cybevel.sdk.quanetro.internal.quanetro.bluetooth;

/**
 * Stand-in for the vendor SDK's Bluetooth serial (SPP) link to an MDT (not in the tree). It opens
 * no link: it is never connected and data given to send is dropped. The MDT address and name and
 * the Centrodyne emulation flag are kept.
 */
public class BluetoothSerialController {

  private static boolean centrodyneEmulation;

  private final MDTBroadcaster mdtBroadcaster;
  private String mac;
  private String name;
  private boolean running;

  public BluetoothSerialController(MDTBroadcaster mdtBroadcaster) {
    this.mdtBroadcaster = mdtBroadcaster;
  }

  public static boolean isConnected() {
    return false;
  }

  public static boolean isCentrodyneEmulation() {
    return centrodyneEmulation;
  }

  public static void setCentrodyneEmulation(boolean emulation) {
    centrodyneEmulation = emulation;
  }

  public void setBluetoothSerial(String mac, String name) {
    this.mac = mac;
    this.name = name;
  }

  public void start() {
    running = true;
  }

  public void stop() {
    running = false;
  }

  public void release() {
    running = false;
  }

  /** The one-second tick would retry the link; there is none to retry. */
  public void timer1second() {
  }

  /** Not connected: the data is dropped. */
  public void send(byte[] out, int length) {
  }
}
