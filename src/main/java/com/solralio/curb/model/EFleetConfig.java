/*
 * Fleet settings nested in AppConfigDto: dispatcher, driver code and driver ids, a service
 * agreement flag, a GPS rate and the driver's vehicles.
 * AppConfigDto.shouldShowDriverServiceAgreement reads the flag. A single vehicle id is kept but
 * deprecated.
 */
package com.solralio.curb.model;

import java.util.List;

public class EFleetConfig {

    private String dispatcherId;
    private String driverCode;
    private String driverId;
    /**
     * AppConfigDto treats exactly 1 as showing the agreement; any other value, including the
     * default 0, does not.
     */
    private int driverServiceAgreement;
    private int gpsRate;
    private String vehicleId;
    /**
     * Stays null when the payload has no vehicles list, so callers must check before iterating.
     */
    private List<VehicleDto> vehicles;

    public String getDispatcherId() {
        return dispatcherId;
    }

    public String getDriverCode() {
        return driverCode;
    }

    public String getDriverId() {
        return driverId;
    }

    public int getDriverServiceAgreement() {
        return driverServiceAgreement;
    }

    public int getGpsRate() {
        return gpsRate;
    }

    /**
     * The single vehicle id is kept beside the vehicles list. The two are set separately, and
     * neither is derived from the other.
     */
    @Deprecated
    public String getVehicleId() {
        return vehicleId;
    }

    public List<VehicleDto> getVehicles() {
        return vehicles;
    }

    public void setDispatcherId(String dispatcherId) {
        this.dispatcherId = dispatcherId;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setDriverServiceAgreement(int driverServiceAgreement) {
        this.driverServiceAgreement = driverServiceAgreement;
    }

    public void setGpsRate(int gpsRate) {
        this.gpsRate = gpsRate;
    }

    @Deprecated
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicles(List<VehicleDto> vehicles) {
        this.vehicles = vehicles;
    }
}
