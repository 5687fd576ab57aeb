/*
 * Integer codes in three groups: GPS states 1, 0 and -1; TD_ codes from 0 to 17 with gaps; and one
 * tracking state. Values repeat across groups (GPS_CONNECTED and TD_SERVICE_AMOUNT are both 1), so
 * compare codes only within their own group.
 */
package com.cybevel.sdk.quanetro.bravocomm;

public class BravoCommConstants {
  public static final int GPS_CONNECTED = 1;
  public static final int GPS_DISCONNECTED = 0;
  public static final int GPS_UNAVAILABLE = -1;
  public static final int TD_ACCEPT_DISPATCH_V2 = 4;
  public static final int TD_CANCEL_CRED = 17;
  public static final int TD_CONFIRM_CRED = 15;
  public static final int TD_CONNECTED = 6;
  public static final int TD_DISCONNECT = 7;
  public static final int TD_END_SERVICE = 11;
  public static final int TD_FAILURE_CRED = 16;
  public static final int TD_LIB_OC = 2;
  public static final int TD_SERVICE_AMOUNT = 1;
  public static final int TD_START_SERVICE = 10;
  public static final int TD_SUBSCRIBER_AMOUNT = 0;
  public static final int TRACKING_STATE_ALARM = 2;
}
