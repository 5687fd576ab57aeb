/*
 * Request body sent to create or update a driver session: driver id, platform, app version,
 * current position, selected vehicle and shift UUID. The class has only the default constructor,
 * so every field starts null until a setter fills it.
 */
package com.solralio.curb.model;

public class SessionDto {

    private String driverId;
    private String platform;
    /**
     * Position is a nested GpsPosition object, unlike the separate string latitude and longitude
     * in GpsEvent and SessionEventDto.
     */
    private GpsPosition position;
    private String version;
    /**
     * A nested VehicleDto, so it serializes as an object with vehicleId and plate.
     */
    private VehicleDto vehicle;
    private String shiftUuid;


    public String getDriverId() {
        return driverId;
    }

    public String getPlatform() {
        return platform;
    }

    public GpsPosition getPosition() {
        return position;
    }

    public String getShiftUuid() {
        return shiftUuid;
    }

    public VehicleDto getVehicle() {
        return vehicle;
    }

    public String getVersion() {
        return version;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPosition(GpsPosition position) {
        this.position = position;
    }

    public void setShiftUuid(String shiftUuid) {
        this.shiftUuid = shiftUuid;
    }

    public void setVehicle(VehicleDto vehicle) {
        this.vehicle = vehicle;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "SessionDto{" +
                "driverId='" + driverId + '\'' +
                ", vehicle=" + vehicle +
                ", position=" + position +
                ", platform='" + platform + '\'' +
                ", version='" + version + '\'' +
                ", shiftUuid='" + shiftUuid + '\'' +
                '}';
    }
}
