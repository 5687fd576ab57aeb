/*
 * Holds one position fix as mutable fields. Coordinates, heading, speed and time are kept as the
 * Strings they were given, satellite counts as ints and hdop as a float. No parsing or checks
 * happen here, so any conversion to numbers is left to callers.
 */
package com.cybevel.sdk.quanetro.bravocomm.models;

public class GPSData {

    private String latitude, longitude, heading, speed, utcTime;
    /**
     * Unset int and float fields read as zero, while unset String fields read as null. A caller
     * therefore cannot tell a zero satellite count from one that was never set.
     */
    private int satellites, maxSatellites;
    private float hdop;

    public float getHdop() {
        return hdop;
    }

    public String getHeading() {
        return heading;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getMaxSatellites() {
        return maxSatellites;
    }

    public int getSatellites() {
        return satellites;
    }

    public String getSpeed() {
        return speed;
    }

    public String getUtcTime() {
        return utcTime;
    }

    public void setHdop(float hdop) {
        this.hdop = hdop;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMaxSatellites(int maxSatellites) {
        this.maxSatellites = maxSatellites;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setUtcTime(String utcTime) {
        this.utcTime = utcTime;
    }
}
