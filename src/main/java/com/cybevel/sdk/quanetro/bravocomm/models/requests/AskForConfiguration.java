/*
 * Mutable holder for a configuration query: the app version code, a version, a central version and
 * a value, all strings. It can be built empty and filled through setters, or filled at once by the
 * four-argument constructor.
 */
package com.cybevel.sdk.quanetro.bravocomm.models.requests;

public class AskForConfiguration {

  private String appVersionCode;

  private String version;

  private String centralVersion;

  private String value;

  /**
   * Leaves all four fields null until the setters are called.
   */
  public AskForConfiguration() {
  }

  public String getAppVersionCode() {
    return appVersionCode;
  }

  public String getCentralVersion() {
    return centralVersion;
  }

  public String getValue() {
    return this.value;
  }

  public String getVersion() {
    return this.version;
  }

  public void setAppVersionCode(String appVersionCode) {
    this.appVersionCode = appVersionCode;
  }

  public void setCentralVersion(String centralVersion) {
    this.centralVersion = centralVersion;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  /**
   * Arguments are taken in field order; swapping two of them would go unnoticed, since all four
   * are strings.
   */
  public AskForConfiguration(String appVersionCode, String version, String centralVersion,
      String value) {
    this.appVersionCode = appVersionCode;
    this.version = version;
    this.centralVersion = centralVersion;
    this.value = value;
  }
}
