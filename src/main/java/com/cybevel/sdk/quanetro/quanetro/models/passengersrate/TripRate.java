package com.cybevel.sdk.quanetro.quanetro.models.passengersrate;

/**
 * One rate programmed in the taximeter: its number, whether the driver may pick it and whether it
 * is a flat (fixed amount) rate.
 */
public class TripRate {

    private final int id;
    private final boolean enabled;
    private final boolean flatRate;

    public TripRate(int id, boolean enabled, boolean flatRate) {
        this.id = id;
        this.enabled = enabled;
        this.flatRate = flatRate;
    }

    public int getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFlatRate() {
        return flatRate;
    }

    @Override
    public String toString() {
        return "TripRate{id=" + id + ", enabled=" + enabled + ", flatRate=" + flatRate + '}';
    }
}
