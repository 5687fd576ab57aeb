/*
 * Request body for one GPS fix. It holds position, heading, speed, accuracy and distance as
 * strings, plus an API key, ride ids and the identity from ExternalIdentity. The class also has
 * two static time helpers. getDate formats the current instant in UTC, and DriverEventDto uses it
 * for its timestamp. getTimeZoneOffset reports the device zone's offset, and SessionEventDto
 * stores it. The full constructor takes the timestamp exactly as the caller passes it.
 */
package com.solralio.curb.model;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class GpsEvent extends ExternalIdentity {

    /**
     * Four-digit year, month and day with no separators, a space, then hours in 24-hour form,
     * minutes and seconds.
     */
    public static final String PATTERN = "yyyyMMdd HH:mm:ss";

    @SerializedName("api_key")
    private String apiKey;
    private String accuracy;
    private String heading;
    private String latitude;
    private String longitude;
    private String timestamp;
    private String speed;
    @SerializedName("current_distance")
    private String currentDistance;
    /**
     * A single ride id kept beside the ride_ids list. No constructor fills either one; only the
     * setters do.
     */
    @Deprecated
    @SerializedName("ride_id")
    private String rideId;
    @SerializedName("ride_ids")
    private List<String> rideIdList;

    public GpsEvent(boolean shouldUseExternalId, String identity, String driverIdentity) {
        super(shouldUseExternalId, identity, driverIdentity);
    }

    /**
     * Parameter order differs from field order: driverIdentity comes before speed, and identity
     * comes after timestamp. A swapped argument still compiles but sends the wrong values. rideId
     * and rideIdList stay null.
     */
    public GpsEvent(boolean shouldUseExternalId, String accuracy, String apiKey, String heading, String latitude, String longitude, String driverIdentity, String speed, String timestamp, String identity, String currentDistance) {
        super(shouldUseExternalId, identity, driverIdentity);
        this.accuracy = accuracy;
        this.apiKey = apiKey;
        this.heading = heading;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.timestamp = timestamp;
        this.currentDistance = currentDistance;
    }

    /**
     * Builds a new SimpleDateFormat on every call because that class is not thread-safe. Locale.US
     * keeps the digits ASCII, and UTC makes the result independent of the device zone.
     */
    public static String getDate() {
        DateFormat dateFormat = new SimpleDateFormat(PATTERN, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        return dateFormat.format(new Date());
    }

    /**
     * Returns milliseconds, including daylight saving at the current instant. A zone five hours
     * behind UTC gives -18000000, and a UTC device gives 0.
     */
    public static long getTimeZoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getOffset(new Date().getTime());
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getApi_key() {
        return apiKey;
    }

    public String getCurrentDistance() {
        return currentDistance;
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

    public String getRideId() {
        return rideId;
    }

    public List<String> getRideIdList() {
        return rideIdList;
    }

    public String getSpeed() {
        return speed;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setApi_key(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setCurrentDistance(String currentDistance) {
        this.currentDistance = currentDistance;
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

    public void setRideId(String rideId) {
        this.rideId = rideId;
    }

    public void setRideIdList(List<String> rideIdList) {
        this.rideIdList = rideIdList;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "GpsEvent{"
                + "accuracy='" + accuracy + '\''
                + ", apiKey='" + apiKey + '\''
                + ", heading='" + heading + '\''
                + ", latitude='" + latitude + '\''
                + ", longitude='" + longitude + '\''
                + ", driverId='" + getDriverId() + '\''
                + ", driverExternalId='" + getDriverExternalId() + '\''
                + ", speed='" + speed + '\''
                + ", timestamp='" + timestamp + '\''
                + ", vehicleId='" + getVehicleId() + '\''
                + ", externalId='" + getExternalId() + '\''
                + ", rideId='" + rideId + '\''
                + ", currentDistance='" + currentDistance + '\''
                + '}';
    }
}
