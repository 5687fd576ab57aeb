package com.solralio.curb.model;

/**
 * The passenger of a trip in the trip history. The app reads none of its fields.
 */
public class Passenger {
}
