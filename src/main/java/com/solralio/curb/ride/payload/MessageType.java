/*
 * Ride message types, each with a byte code that getIndex and getOriginIndex both return, unlike
 * ActionName, whose getIndex gives the ordinal. Codes 20–36 and 40–43 have no constant here.
 */
package com.solralio.curb.ride.payload;

public enum MessageType {
  CHECK_IN((byte) 0),
  SETTINGS((byte) 1),
  CANCEL((byte) 2),
  AUTHORIZED((byte) 3),
  PAYMENT_FAILED((byte) 4),
  DORRERIX_OFFER((byte) 5),
  DORRERIX_CONFIRMED((byte) 6),
  DORRERIX_NOT_CONFIRMED((byte) 7),
  PASSENGER_CANCEL_PRE_ASSIGNED((byte) 8),
  PROVIDER_CANCEL_PRE_ASSINGED((byte) 9),
  DORRERIX_PASSENGER_CANCELED((byte) 10),
  DORRERIX_SERVER_CANCELED((byte) 11),
  TEXT((byte) 12),
  PASSENGER_PHONE_CALL_REQUEST((byte) 13),
  DORRERIX_DROPOFF((byte) 14),
  WAIT_FOR_PASSENGER((byte) 15),
  TRIP_STARTED((byte) 16),
  TRIP_COMPLETED((byte) 17),
  ADVB_LATE_ARRIVAL((byte) 18),
  TRIP_SETTINGS_CHANGED((byte) 19),
  OPTIONS((byte) 37),
  OPTION_DETAILS((byte) 38),
  INFO_MESSAGE((byte) 39),
  PRE_ASSIGNED_TRIPS((byte) 44),
  LOGS_REQUEST((byte) 46),
  /**
   * Declared last, so its ordinal (25) follows that of LOGS_REQUEST even though its code 45 is
   * lower; FirebaseDataReceiver drops messages of this type.
   */
  UNKNOWN((byte) 45);

  private byte index;

  private MessageType(byte index) {
    this.index = index;
  }

  public byte getOriginIndex() {
    return index;
  }

  public byte getIndex(){
    return index;
  }
}
