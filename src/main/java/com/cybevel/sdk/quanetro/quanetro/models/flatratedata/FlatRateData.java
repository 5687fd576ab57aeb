/*
 * Mutable holder for a passenger count, a rate and an amount in cents; every value can be changed
 * after construction, and none is checked.
 */
package com.cybevel.sdk.quanetro.quanetro.models.flatratedata;

public class FlatRateData {

    private int passengers;

    private int rate;

    /**
     * Whole cents as an int, so 1250 stands for 12.50.
     */
    private int cents;

    public FlatRateData(int passengers, int rate, int cents) {
        this.passengers = passengers;
        this.rate = rate;
        this.cents = cents;
    }

    public int getCents() {
        return cents;
    }

    public void setCents(int cents) {
        this.cents = cents;
    }

    public int getPassengers() {
        return passengers;
    }

    public void setPassengers(int passengers) {
        this.passengers = passengers;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
