/*
 * Request body for a single driver state event posted to the vehicle events endpoint. It adds an
 * API key, event type, state and UTC timestamp to the identity fields from ExternalIdentity.
 */
package com.solralio.curb.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class DriverEventDto extends ExternalIdentity {

    /**
     * Shared fixed instance built once at class load, so its timestamp is the time the class was
     * initialized, not the time it is sent. Because the flag is false, its identity values go into
     * vehicle_id and driver_id.
     */
    public static final DriverEventDto STUB = new DriverEventDto(false, "driverapp", "availability", "737", "8137", "available", new Date());

    @SerializedName("api_key")
    private String apiKey;
    private String event;
    private String state;
    private String timestamp;

    /**
     * Leaves apiKey, event, state and timestamp null until the setters fill them.
     */
    public DriverEventDto(boolean shouldUseExternalId, String identity, String driverIdentity) {
        super(shouldUseExternalId, identity, driverIdentity);
    }

    /**
     * Sets timestamp at construction from GpsEvent.getDate(), which gives the current UTC time in
     * the yyyyMMdd HH:mm:ss pattern.
     */
    public DriverEventDto(boolean shouldUseExternalId, String apiKey, String event, String identity, String driverIdentity, String state, Date date) {
        super(shouldUseExternalId, identity, driverIdentity);
        this.apiKey = apiKey;
        this.event = event;
        this.state = state;
        this.timestamp = GpsEvent.getDate();
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getEvent() {
        return event;
    }

    public String getState() {
        return state;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
