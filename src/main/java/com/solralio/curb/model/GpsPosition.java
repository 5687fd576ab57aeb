/*
 * Mutable bean for one vehicle position: latitude and longitude as doubles, direction and speed as
 * floats, and the timestamp as an unparsed String. Every field has a plain getter and setter and
 * stays zero or null until it is set.
 */
package com.solralio.curb.model;

/**
 * The vehicle position sent with a session. Field names are the JSON keys.
 */
public class GpsPosition {

    private double latitude;

    private double longitude;

    private float direction;

    private float speed;

    private String timestamp;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
