/*
 * Defines the string keys for MDT broadcasts: login, logoff, print ticket and Bluetooth state
 * change.
 */
package com.cybevel.sdk.quanetro.mdt;

/**
 * Broadcast action constants of the MDT
 */
public final class MDTActions {

  public static final String ACTION_MDT_LOGIN = "cybevel.sdk.quanetro.mdt.login";
  public static final String ACTION_MDT_LOGOFF = "cybevel.sdk.quanetro.mdt.logoff";
  public static final String ACTION_MDT_PRINT_TICKET = "cybevel.sdk.quanetro.mdt.print_ticket";
  public static final String ACTION_BLUETOOTH_STATE_CHANGED = "cybevel.sdk.quanetro.mdt.bluetooth_state_changed";
  /**
   * Uses a different prefix from the four action strings above, so it can never equal one of them.
   */
  public static final String RESPONSE_DATA = "cybevel.sdk.quanetro.mdt_actions.response";
}
