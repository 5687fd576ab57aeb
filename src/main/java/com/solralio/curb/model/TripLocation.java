package com.solralio.curb.model;

import java.util.Date;

/**
 * Where and when a trip was picked up or dropped off. Field names are the JSON keys.
 */
public class TripLocation {

    private String address;
    private Date timestamp;

    public String getAddress() {
        return address;
    }

    public Date getTimestamp() {
        return timestamp;
    }
}
