/*
 * Keeps four speed and distance doubles, a raw pair and a filtered pair, as independent mutable
 * fields. Nothing here derives the filtered values from the raw ones, so the caller must set each
 * one.
 */
package com.cybevel.sdk.quanetro.bravocomm.models;

public class DeviceGpsData {

    /**
     * All four fields start at 0.0, so an object read before any setter call reports zero speed
     * and distance.
     */
    private double realSpeed = 0.0;
    private double totalDistance = 0.0;
    private double filteredSpeed = 0.0;
    private double filteredTotalDistance = 0.0;

    public double getFilteredSpeed() {
        return filteredSpeed;
    }

    public double getFilteredTotalDistance() {
        return filteredTotalDistance;
    }

    public double getRealSpeed() {
        return realSpeed;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setFilteredSpeed(double filteredSpeed) {
        this.filteredSpeed = filteredSpeed;
    }

    public void setFilteredTotalDistance(double filteredTotalDistance) {
        this.filteredTotalDistance = filteredTotalDistance;
    }

    public void setRealSpeed(double realSpeed) {
        this.realSpeed = realSpeed;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }
}
