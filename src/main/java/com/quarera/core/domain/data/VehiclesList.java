/*
 * Mutable holder for a list of Vehicle objects that stores the list by reference without copying
 * it. The list is null when the no-argument constructor is used.
 */
package com.quarera.core.domain.data;

import java.util.List;

public class VehiclesList {


    private List<Vehicle> vehicles;

    public VehiclesList(List<Vehicle> vehicles) {
        this.vehicles = vehicles;
    }

    public VehiclesList() {
    }

    public List<Vehicle> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<Vehicle> vehicles) {
        this.vehicles = vehicles;
    }

    @Override
    public String toString() {
        return "VehiclesList{" +
               "vehicles=" + vehicles +
               '}';
    }
}
