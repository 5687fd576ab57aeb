/*
 * Action names, each holding a fixed byte code. getOriginIndex returns that code, while getIndex
 * returns the declaration position: ACCEPTED gives 20 and 0, and AUTO_REJECTED gives 43 and 18.
 */
package com.solralio.curb.ride.payload;

public enum ActionName {
  ACCEPTED((byte) 20),
  REJECTED((byte) 21),
  TIMEOUT((byte) 22),
  ARRIVED((byte) 23),
  CANCELED((byte) 24),
  RIDER_NO_SHOW((byte) 25),
  RIDER_PICKUP((byte) 26),
  PASSENGER_COUNT((byte) 27),
  TRIP_STARTED((byte) 28),
  RIDER_DROPOFF((byte) 29),
  RESTORE((byte) 30),
  WRONG_PASSENGER((byte) 31),
  TOLLS((byte) 32),
  DROPOFF_UPDATED((byte) 33),
  TRIP_ENDED((byte) 34),
  AVAILABLE_TRIPS_REQUESTED((byte) 40),
  TRIP_REQUESTED((byte) 41),
  NEXT_MESSAGE((byte) 42),
  AUTO_REJECTED((byte) 43);

  private byte index;

  private ActionName(byte index) {
    this.index = index;
  }

  public byte getOriginIndex() {
    return index;
  }

  public byte getIndex(){
    return (byte)ordinal();
  }
}
