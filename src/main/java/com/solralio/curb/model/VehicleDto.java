/*
 * A vehicle identified by id and plate, used in SessionDto and in the EFleetConfig vehicles list.
 */
package com.solralio.curb.model;

public class VehicleDto {

    private String vehicleId;
    private String plate;

    /**
     * The no-argument form leaves both fields null, so the object can be built empty and filled by
     * setters or deserialization.
     */
    public VehicleDto() {
    }

    public String getPlate() {
        return plate;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    @Override
    public String toString() {
        return "Vehicle{" +
                "vehicleId='" + vehicleId + '\'' +
                ", plate='" + plate + '\'' +
                '}';
    }

    public VehicleDto(String vehicleId, String plate) {
        this.vehicleId = vehicleId;
        this.plate = plate;
    }

    /**
     * Leaves plate null, so toString prints plate='null' until setPlate is called.
     */
    public VehicleDto(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
