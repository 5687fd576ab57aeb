/*
 * Outer wrapper that maps the JSON key vehiclelist to a VehicleListResult; toString prints it
 * under the label VehiclesDto, using the nested result's own toString.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class VehicleListDto {
  @SerializedName("vehiclelist")
  private VehicleListResult vehicleListResult;
  
  public VehicleListDto(VehicleListResult vehicleListResult) {
    this.vehicleListResult = vehicleListResult;
  }
  
  public VehicleListResult getVehicleListResult() {
    return vehicleListResult;
  }
  
  public void setVehicleListResult(VehicleListResult vehicleListResult) {
    this.vehicleListResult = vehicleListResult;
  }
  
  @Override
  public String toString() {
    return "VehiclesDto{vehicleListResult=" + vehicleListResult + '}';
  }
}
