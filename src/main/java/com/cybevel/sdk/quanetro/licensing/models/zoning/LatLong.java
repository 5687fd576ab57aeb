/*
 * Holds a latitude and longitude with an altitude and a separate accuracy value; no constructor
 * sets accuracy, so it stays 0 until setAccuracy is called.
 */
package com.cybevel.sdk.quanetro.licensing.models.zoning;

import java.io.Serializable;

public class LatLong implements Serializable {
    private static final long serialVersionUID = 0L;
    public Double Lat;
    public Double Lng;
    public int Alt;

    private int accuracy;

    public LatLong(Double lat, Double lng, int alt) {
        set(lat, lng, alt);
    }

    public int getAccuracy() { return accuracy; }

    public void set(Double lat, Double lng, int alt) {
        this.Lat = lat;
        this.Lng = lng;
        this.Alt = alt;
    }

    public void setAccuracy(int n) { accuracy = n; }

    public LatLong(Double lat, Double lng) {
        set(lat, lng);
    }

    /**
     * The two-argument form also resets Alt to 0.
     */
    public void set(Double lat, Double lng) {
        this.Lat = lat;
        this.Lng = lng;
        this.Alt = 0;
    }
}
