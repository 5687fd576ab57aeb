/*
 * Mutable holder for personal-info screen state: the driver's demographics and an int vehicle
 * class. The one-argument constructor leaves vehicleClass at 0, while PersonalInfoViewModel's
 * default state uses -1.
 */
package app.booking.model;

import app.api.model.DriverProfile2;

public class PersonalInfoState {

    private DriverProfile2.Demographics demographic;
    private int vehicleClass;

    public PersonalInfoState(DriverProfile2.Demographics demographic) {
        this.demographic = demographic;
    }

    public PersonalInfoState(DriverProfile2.Demographics demographic, int vehicleClass) {
        this.demographic = demographic;
        this.vehicleClass = vehicleClass;
    }

    public int getVehicleClass() {
        return vehicleClass;
    }

    public DriverProfile2.Demographics getDemographic() {
        return demographic;
    }

    public void setVehicleClass(int vehicleClass) {
        this.vehicleClass = vehicleClass;
    }

    public void setDemographic(DriverProfile2.Demographics demographic) {
        this.demographic = demographic;
    }
}
