/*
 * Wraps a DriverProfile2 under the JSON key driver, for bodies where the profile sits one level
 * down.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class DriverEnvelope {
  @SerializedName("driver")
  private DriverProfile2 driver;
  
  public DriverProfile2 getDriver() {
    return driver;
  }
  
  public void setDriver(DriverProfile2 driver) {
    this.driver = driver;
  }
}
