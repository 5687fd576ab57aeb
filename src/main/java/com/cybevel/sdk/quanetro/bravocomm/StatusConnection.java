/*
 * Connection states numbered 1 to 6, all distinct; none is 0, so an unset int matches no state.
 */
package com.cybevel.sdk.quanetro.bravocomm;

public class StatusConnection {
  public static final int CONNECTED = 3;
  public static final int CONNECTING = 2;
  public static final int DISCONNECTED = 1;
  public static final int DISCONNECTING = 4;
  public static final int NETWORK = 6;
  public static final int NO_NETWORK = 5;
}
