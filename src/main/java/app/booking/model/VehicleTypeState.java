/*
 * Plain holder for vehicle-type screen state: two license objects and two int counts. Fields start
 * as null and 0 until set; VehicleTypeViewModel supplies licenses typed driver and taxi by
 * default.
 */
package app.booking.model;

import app.api.model.DriverLicenses;

public class VehicleTypeState {

    private DriverLicenses.License driverType;
    private int primaryCount;
    private DriverLicenses.License taxiType;
    private int secondaryCount;

    public DriverLicenses.License getDriverType() {
        return driverType;
    }

    public int getPrimaryCount() {
        return primaryCount;
    }

    public DriverLicenses.License getTaxiType() {
        return taxiType;
    }

    public int getSecondaryCount() {
        return secondaryCount;
    }

    public void setDriverType(DriverLicenses.License driverType) {
        this.driverType = driverType;
    }

    public void setPrimaryCount(int primaryCount) {
        this.primaryCount = primaryCount;
    }

    public void setTaxiType(DriverLicenses.License taxiType) {
        this.taxiType = taxiType;
    }

    public void setSecondaryCount(int secondaryCount) {
        this.secondaryCount = secondaryCount;
    }
}
