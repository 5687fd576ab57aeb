/*
 * Response body holding the driver as a DriverLicenses, licenses included.
 */
package app.api.model;

public class DriverResponse {
  private DriverLicenses driver;
  
  public DriverLicenses getDriver() {
    return driver;
  }
  
  public void setDriver(DriverLicenses driver) {
    this.driver = driver;
  }
}
