/*
 * Base for outgoing events that name a vehicle and a driver. The constructor chooses once between
 * two key schemes, external ids or internal ids, and the setters can change any field later.
 */
package com.solralio.curb.model;

import com.google.gson.annotations.SerializedName;

public abstract class ExternalIdentity {

    @SerializedName("driver_external_id")
    private String driverExternalId;

    @SerializedName("external_id")
    private String externalId;

    @SerializedName("driver_id")
    private String driverId;

    @SerializedName("vehicle_id")
    private String vehicleId;

    /**
     * Fills exactly one pair and leaves the other null. With the flag true, identity "A" and
     * driverIdentity "B" give external_id A and driver_external_id B, while vehicle_id and
     * driver_id stay null. With the flag false, the same values go to vehicle_id and driver_id
     * instead.
     */
    public ExternalIdentity(boolean shouldUseExternalId, String identity, String driverIdentity) {
        if (shouldUseExternalId) {
            externalId = identity;
            driverExternalId = driverIdentity;
        } else {
            vehicleId = identity;
            driverId = driverIdentity;
        }
    }

    public String getDriverExternalId() {
        return driverExternalId;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setDriverExternalId(String driverExternalId) {
        this.driverExternalId = driverExternalId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
