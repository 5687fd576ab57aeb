/*
 * Holds one flag for showing a no-client button, false until it is set.
 */
package com.cybevel.sdk.quanetro.bravocomm.models.requests;

public class NoClient {
  private boolean showButtonNoClient;

  public boolean isShowButtonNoClient() {
    return showButtonNoClient;
  }

  public void setShowButtonNoClient(boolean showButtonNoClient) {
    this.showButtonNoClient = showButtonNoClient;
  }
}
