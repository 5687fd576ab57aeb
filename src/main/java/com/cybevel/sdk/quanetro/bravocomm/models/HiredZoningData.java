/*
 * Pairs two int zone values in a mutable holder.
 */
package com.cybevel.sdk.quanetro.bravocomm.models;

public class HiredZoningData {

    private int minZone, zone;

    public HiredZoningData() {}

    /**
     * Arguments are stored as minZone then zone; getMz and getZ return them, and setMz and setZ
     * replace them.
     */
    public HiredZoningData(int miZ, int z) {
        this.minZone = miZ;
        this.zone = z;
    }

    public int getMz() {
        return minZone;
    }

    public int getZ() {
        return zone;
    }

    public void setMz(int minZone) {
        this.minZone = minZone;
    }

    public void setZ(int zone) {
        this.zone = zone;
    }
}
