/*
 * Holds one flag for showing a voice-request button; it starts false.
 */
package com.cybevel.sdk.quanetro.bravocomm.models.requests;

public class VoiceRequest {
  private boolean showButtonVoiceRequest;

  public boolean isShowButtonVoiceRequest() {
    return showButtonVoiceRequest;
  }

  public void setShowButtonVoiceRequest(boolean showButtonVoiceRequest) {
    this.showButtonVoiceRequest = showButtonVoiceRequest;
  }
}
