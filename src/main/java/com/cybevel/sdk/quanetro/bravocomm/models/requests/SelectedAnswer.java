/*
 * Mutable pair of a dispatch id and a zone version, both strings, null until they are set.
 */
package com.cybevel.sdk.quanetro.bravocomm.models.requests;

public class SelectedAnswer {
  private String dispatchId;
  private String zoneVersion;

  public String getDispatchId() {
    return dispatchId;
  }

  public String getZoneVersion() {
    return zoneVersion;
  }

  public void setDispatchId(String dispatchId) {
    this.dispatchId = dispatchId;
  }

  public void setZoneVersion(String zoneVersion) {
    this.zoneVersion = zoneVersion;
  }

}
