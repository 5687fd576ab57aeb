/*
 * Groups four String values into a mutable holder that can be built empty or filled in one step.
 */
package com.cybevel.sdk.quanetro.bravocomm.models;

public class CarData {

    private String inStop, hours, inZone, inHired;

    public CarData() {}

    /**
     * Each argument goes through its setter, so a null argument leaves that field null. The
     * argument order is inStop, hours, inZone, inHired; because all four are Strings, swapping two
     * of them still compiles.
     */
    public CarData(String inStop, String hours, String inZone, String inHired){
        setInStop(inStop);
        setHours(hours);
        setInZone(inZone);
        setInHired(inHired);
    }

    public String getHours() {
        return hours;
    }

    public String getInHired() {
        return inHired;
    }

    public String getInStop() {
        return inStop;
    }

    public String getInZone() {
        return inZone;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setInHired(String inHired) {
        this.inHired = inHired;
    }

    public void setInStop(String inStop) {
        this.inStop = inStop;
    }

    public void setInZone(String inZone) {
        this.inZone = inZone;
    }
}
