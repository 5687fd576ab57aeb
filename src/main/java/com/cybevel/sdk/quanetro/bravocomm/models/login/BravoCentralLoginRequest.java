/*
 * Login credentials for the central, fixed at construction, plus a currency code and a
 * reinforcement flag that can be changed afterwards through setters.
 */
package com.cybevel.sdk.quanetro.bravocomm.models.login;

public class BravoCentralLoginRequest {

  private final String driverId;
  private final String driverPin;
  /**
   * Defaults to "978" unless setISOCurrency replaces it; kept as a string.
   */
  private String ISOCurrency = "978";
  /**
   * Login is not flagged as reinforcement unless setReinforcement(true) is called.
   */
  private boolean reinforcement = false;

  public BravoCentralLoginRequest(String driverId, String driverPin) {
    this.driverId = driverId;
    this.driverPin = driverPin;
  }

  public String getDriverId() {
    return driverId;
  }

  public String getDriverPin() {
    return driverPin;
  }

  public String getISOCurrency() {
    return ISOCurrency;
  }

  public boolean isReinforcement() {
    return reinforcement;
  }

  public void setISOCurrency(String ISOCurrency) {
    this.ISOCurrency = ISOCurrency;
  }

  public void setReinforcement(boolean reinforcement) {
    this.reinforcement = reinforcement;
  }
}
