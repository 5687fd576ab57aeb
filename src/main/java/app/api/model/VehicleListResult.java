/*
 * Vehicle list payload with a count, an error string and the vehicles, mapped from the keys Count,
 * Error and vehicles.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleListResult {
  /**
   * count is a primitive, so a missing Count key leaves it at 0, while error and vehicles stay
   * null when absent.
   */
  @SerializedName("Count")
  private int count;
  
  @SerializedName("Error")
  private String error;
  
  @SerializedName("vehicles")
  private List<Vehicle> vehicles;
  
  public int getCount() {
    return count;
  }
  
  public String getError() {
    return error;
  }
  
  public List<Vehicle> getVehicles() {
    return vehicles;
  }
  
  public void setCount(int count) {
    this.count = count;
  }
  
  public void setError(String error) {
    this.error = error;
  }
  
  public void setVehicles(List<Vehicle> vehicles) {
    this.vehicles = vehicles;
  }
  
  @Override
  public String toString() {
    return "VehicleResult{count=" + count + ", error='" + error + '\'' + ", vehicles=" + vehicles + '}';
  }
}
