/*
 * Mutable carrier pairing a dispatch number with a free-text message; both fields stay null until
 * their setters are called.
 */
package com.cybevel.sdk.quanetro.bravocomm.models.freetextmessage;

public class FreeTextMessageRequest {

  private String dispatchNumber;
  private String freeTextMessage;

  public String getDispatchNumber() {
    return this.dispatchNumber;
  }

  public String getFreeTextMessage() {
    return this.freeTextMessage;
  }

  public void setDispatchNumber(String dispatchNumber) {
    this.dispatchNumber = dispatchNumber;
  }

  public void setFreeTextMessage(String freeTextMessage) {
    this.freeTextMessage = freeTextMessage;
  }
}
