/*
 * Holds the five values of a session event upload so Gson can turn them into a stored JSON body
 * and back.
 */
package com.solralio.curb.session.model;

import com.solralio.curb.model.SessionEventDto;

public class SessionEventRecord {

    /**
     * Used by buildEntity to capture the request's fields before serialization.
     */
    public SessionEventRecord(SessionEventDto sessionEventDto, String driverId, String sessionId, String imsi, String event) {
        this.sessionEventDto = sessionEventDto;
        this.driverId = driverId;
        this.sessionId = sessionId;
        this.imsi = imsi;
        this.event = event;
    }

    /**
     * Field names set the JSON keys, so renaming one breaks reading bodies already stored.
     */
    private SessionEventDto sessionEventDto;
    private String driverId;
    private String sessionId;
    private String imsi;
    private String event;

    public String getDriverId() {
        return driverId;
    }

    public String getEvent() {
        return event;
    }

    public String getImsi() {
        return imsi;
    }

    public SessionEventDto getSessionEventDto() {
        return sessionEventDto;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Gives Gson a way to create the record when it reads a stored body back.
     */
    public SessionEventRecord() {}
}
