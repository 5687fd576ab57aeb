/*
 * Request body for an action on an offered vehicle, sent by DriverSessionApi.postVehicleAction.
 * Every constructor funnels into the eight-argument one. That constructor adds the device
 * time-zone offset and a protocol number read from RequestManager's config at construction. The
 * shorter constructors default platform to ANDROID. The four-argument one also leaves fare
 * details, trip details and option id null.
 */
package com.solralio.curb.model;

import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.trip.FareDetails;
import com.solralio.curb.trip.TripDetails;

public class SessionEventDto {

    /**
     * Default platform value used by every constructor except the full one.
     */
    public static final String ANDROID_PLATFORM = "ANDROID";

    private String direction;

    private String latitude;

    private String longitude;

    /**
     * Passed in as a preformatted string; this class neither formats nor checks it.
     */
    private String timestamp;

    /**
     * Milliseconds from GpsEvent.getTimeZoneOffset, captured once at construction. The instance
     * keeps that value even if the device zone or daylight saving changes before it is sent.
     */
    private long timeZoneOffset;

    /**
     * Copied from RequestManager's config at construction, so later config changes do not reach an
     * existing instance.
     */
    private int protocol;

    private String platform;

    private FareDetails fareDetails;

    private TripDetails tripDetails;

    private String optionId;

    /**
     * Short form for events with no fare, trip or option data.
     */
    public SessionEventDto(String direction, String latitude, String longitude, String timestamp) {
        this(direction, latitude, longitude, timestamp, null, null, ANDROID_PLATFORM, null);
    }

    /**
     * Same as the seven-argument form with a null optionId.
     */
    @Deprecated
    public SessionEventDto(String direction, String latitude, String longitude, String timestamp, FareDetails fareDetails, TripDetails tripDetails) {
        this(direction, latitude, longitude, timestamp, fareDetails, tripDetails, ANDROID_PLATFORM, null);
    }

    public SessionEventDto(String direction, String latitude, String longitude, String timestamp, FareDetails fareDetails, TripDetails tripDetails, String optionId) {
        this(direction, latitude, longitude, timestamp, fareDetails, tripDetails, ANDROID_PLATFORM, optionId);
    }

    /**
     * Stores the given fields, then fills timeZoneOffset and protocol itself; the setters can
     * override both afterwards. It calls RequestManager.getInstance().getConfig(), so a null
     * config there makes this constructor throw NullPointerException.
     */
    public SessionEventDto(String direction, String latitude, String longitude, String timestamp, FareDetails fareDetails, TripDetails tripDetails, String platform, String optionId) {
        this.direction = direction;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
        this.fareDetails = fareDetails;
        this.tripDetails = tripDetails;
        this.timeZoneOffset = GpsEvent.getTimeZoneOffset();
        this.platform = platform;
        this.protocol = RequestManager.getInstance().getConfig().getProtocol();
        this.optionId = optionId;
    }

    public String getDirection() {
        return direction;
    }

    public FareDetails getFareDetails() {
        return fareDetails;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getPlatform() {
        return platform;
    }

    public int getProtocol() {
        return protocol;
    }

    public long getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public TripDetails getTripDetails() {
        return tripDetails;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setFareDetails(FareDetails fareDetails) {
        this.fareDetails = fareDetails;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setTimeZoneOffset(long timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTripDetails(TripDetails tripDetails) {
        this.tripDetails = tripDetails;
    }

    @Override
    public String toString() {
        return "SessionEventDto{" +
                "direction='" + direction + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", timeZoneOffset=" + timeZoneOffset +
                ", protocol=" + protocol +
                ", fareDetails=" + fareDetails +
                ", tripDetails=" + tripDetails +
                ", platform='" + platform +
                ", optionId='" + optionId + '\'' +
                '}';
    }
}
