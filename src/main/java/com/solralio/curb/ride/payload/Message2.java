/*
 * Envelope for one ride message: its id, header and payload, plus an auth key, a status text and
 * error details. FirebaseDataReceiver fills a no-arg instance with the id, header and payload. The
 * copy constructor takes the id, auth key and error fields from another message and applies a new
 * status, leaving header and payload null.
 */
package com.solralio.curb.ride.payload;

public class Message2 {
  private String messageId;

  private String status;

  private Header header;

  private String authKey;

  private RidePayload payload;

  private int errorCode;

  private String errorMessage;

  /**
   * msg must not be null, since the first getter call on it would throw NullPointerException.
   */
  public Message2(Message2 msg, String status) {
    this();
    this.messageId = msg.getMessageId();
    this.status = status;
    this.authKey = msg.getAuthKey();
    setErrorMessage(msg.getErrorMessage());
    setErrorCode(msg.getErrorCode());
  }

  public String getAuthKey() {
    return authKey;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public Header getHeader() {
    return header;
  }

  public String getMessageId() {
    return messageId;
  }

  public RidePayload getPayload() {
    return payload;
  }

  public void setAuthKey(String authKey) {
    this.authKey = authKey;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public void setHeader(Header header) {
    this.header = header;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public void setPayload(RidePayload data) {
    this.payload = data;
  }

  @Override
  public String toString() {
    return "Message{" +
        "messageId='" + messageId + '\'' +
        ", header=" + header +
        ", auth=" + authKey +
        ", payload=" + payload +
        ", status='" + status + '\'' +
        ", errorCode=" + errorCode +
        ", errorMessage='" + errorMessage +
        '}';
  }

  public Message2() {
  }
}
