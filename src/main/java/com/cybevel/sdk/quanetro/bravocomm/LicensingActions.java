/*
 * String keys made of the bravocomm package name plus a suffix, which sender and receiver must
 * match exactly. Every action value is distinct. However, ack_received is also the tail of several
 * other values, so only full-string equality tells them apart.
 */
package com.cybevel.sdk.quanetro.bravocomm;

public class LicensingActions {
  /**
   * These are plain constants; nothing in this class registers or sends them, so a new action
   * needs only a new, unused suffix.
   */
  public static final String ACTION_ACK_DISPATCH_ACCEPTED_REJECTED = "com.cybevel.sdk.quanetro.bravocomm.ack_dispatch_accepted_rejected";
  /**
   * The value's suffix, permite_pison_changed, does not repeat the constant name, so compare
   * against the constant rather than a string built from the name.
   */
  public static final String ACTION_ALLOWS_PANIC_BUTTON_CHANGED =
      "com.cybevel.sdk.quanetro.bravocomm.permite_pison_changed";
  public static final String ACTION_CLIENT_LIST_UPDATED =
      "com.cybevel.sdk.quanetro.bravocomm.client_list_updated";
  public static final String ACTION_LOCATED_CARS_LIST_UPDATED =
      "com.cybevel.sdk.quanetro.bravocomm.located_cars_list_updated";
  public static final String ACTION_LOCATION_ACK_RECEIVED =
      "com.cybevel.sdk.quanetro.bravocomm.location_ack_received";
  public static final String ACTION_LOCATION_DISABLED =
      "com.cybevel.sdk.quanetro.bravocomm.location_disabled";
  public static final String ACTION_LOCATION_TEXT_UPDATED =
      "com.cybevel.sdk.quanetro.bravocomm.location_text_updated";
  public static final String ACTION_PERSIST_TX_RESTORED =
      "com.cybevel.sdk.quanetro.bravocomm.persist_tx_restored";
  public static final String ACTION_SEND_MESSAGE =
      "com.cybevel.sdk.quanetro.bravocomm.send_message";
  public static final String ACTION_STATUS_CHANGED =
      "com.cybevel.sdk.quanetro.bravocomm.status_changed";
  public static final String ACTION_STOP_PROPOSED =
      "com.cybevel.sdk.quanetro.bravocomm.stop_proposed";
  public static final String ACTION_TRACKING_CONFIGURATION_CHANGED =
      "com.cybevel.sdk.quanetro.bravocomm.tracking_configuration_changed";
  public static final String ACTION_TRACKING_STATE_UPDATED =
      "com.cybevel.sdk.quanetro.bravocomm.tracking_state_updated";
  public static final String ACTION_TXS_ACK_RECEIVED =
      "com.cybevel.sdk.quanetro.bravocomm.ack_received";
  public static final String ACTION_TXS_AT_DOOR_ACK_RECEIVED =
      "com.cybevel.sdk.quanetro.bravocomm.at_door_ack_received";
  public static final String ACTION_TXS_NACK_RECEIVED =
      "com.cybevel.sdk.quanetro.bravocomm.nack_received";
  public static final String ACTION_TXS_PENDING_TRIP_ACK_RECEIVED =
      "com.cybevel.sdk.quanetro.bravocomm.pending_trip_ack_received";
  /**
   * The suffix here is pending_trip_received, without the nack part, so match by this constant
   * rather than by text derived from its name.
   */
  public static final String ACTION_TXS_PENDING_TRIP_NACK_RECEIVED =
      "com.cybevel.sdk.quanetro.bravocomm.pending_trip_received";
  public static final String ACTION_TXS_RIDER_IN_CAB_ACK_RECEIVED =
      "com.cybevel.sdk.quanetro.bravocomm.rider_in_cab_ack_received";
  public static final String ACTION_TXS_STREET_SUBSCRIBER_NACK_RECEIVED =
      "com.cybevel.sdk.quanetro.bravocomm.street_subscriber_nack_received";
  public static final String ACTION_ZONE_UPDATED =
      "com.cybevel.sdk.quanetro.bravocomm.zone_updated";
  /**
   * Unlike the actions, this value uses a licensing_actions path and starts with a space. Code
   * reading it must use the constant, because a retyped key without the space would not match.
   */
  public static final String RESPONSE_DATA =
          " com.cybevel.sdk.quanetro.licensing_actions.response";
}
