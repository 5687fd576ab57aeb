/*
 * Metadata carried with a ride message: string identifiers, timing values, flags and the message
 * type. FirebaseDataReceiver builds it from the "header" JSON extra and reads only messageType
 * from it. Every field is a plain property with no validation.
 */
package com.solralio.curb.ride.payload;

public class Header {
  /**
   * The five string identifiers start as null and are only stored and returned here, never
   * checked.
   */
  private String market;

  private String medallion;

  private String vehicleId;

  private String sessionId;

  private String vehicleTripId;

  private boolean async;

  /**
   * timestamp and timeout are primitives, so when they are never set they read as 0, which cannot
   * be told apart from an explicit 0.
   */
  private long timestamp;

  private long timeout;

  /**
   * Null when absent. Gson also gives null for an enum name it does not recognise.
   * FirebaseDataReceiver filters only UNKNOWN and DORRERIX_OFFER, so a null type gets past those
   * checks.
   */
  private MessageType messageType;

  private boolean ackRequired;

  private boolean compressed;

  public String getMarket() {
    return market;
  }

  public String getMedallion() {
    return medallion;
  }

  /**
   * May return null, as noted on the field; callers comparing with == get false for every constant
   * instead of an exception.
   */
  public MessageType getMessageType() {
    return messageType;
  }

  public String getSessionId() {
    return sessionId;
  }

  public long getTimeout() {
    return timeout;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public String getVehicleId() {
    return vehicleId;
  }

  public String getVehicleTripId() {
    return vehicleTripId;
  }

  public boolean isAckRequired() {
    return ackRequired;
  }

  public boolean isAsync() {
    return async;
  }

  public boolean isCompressed() {
    return compressed;
  }

  public void setAckRequired(boolean ackRequired) {
    this.ackRequired = ackRequired;
  }

  public void setAsync(boolean async) {
    this.async = async;
  }

  public void setCompressed(boolean compressed) {
    this.compressed = compressed;
  }

  public void setMarket(String market) {
    this.market = market;
  }

  public void setMedallion(String medallion) {
    this.medallion = medallion;
  }

  public void setMessageType(MessageType messageType) {
    this.messageType = messageType;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public void setTimeout(long timeout) {
    this.timeout = timeout;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setVehicleId(String vehicleId) {
    this.vehicleId = vehicleId;
  }

  public void setVehicleTripId(String vehicleTripId) {
    this.vehicleTripId = vehicleTripId;
  }

  /**
   * Omits vehicleTripId and compressed, so two headers that differ only in those fields log
   * identically.
   */
  @Override
  public String toString() {
    return "Header{" +
        "market='" + market + '\'' +
        ", medallion='" + medallion + '\'' +
        ", vehicleId='" + vehicleId + '\'' +
        ", sessionId='" + sessionId + '\'' +
        ", async=" + async +
        ", timestamp=" + timestamp +
        ", timeout=" + timeout +
        ", messageType=" + messageType +
        ", ackRequired=" + ackRequired +
        '}';
  }
}
