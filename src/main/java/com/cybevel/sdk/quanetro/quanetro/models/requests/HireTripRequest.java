/*
 * Immutable request that bundles a passenger count, a segment count and a TripRate, all fixed at
 * construction; the constructor does no range or null checks.
 */
package com.cybevel.sdk.quanetro.quanetro.models.requests;

import com.cybevel.sdk.quanetro.quanetro.models.passengersrate.TripRate;

public class HireTripRequest {

    private final int numPassengers;
    private final int numSegments;
    private final TripRate tripRate;

    public HireTripRequest(int numPassengers, int numSegments, TripRate tripRate) {
        this.numPassengers = numPassengers;
        this.numSegments = numSegments;
        this.tripRate = tripRate;
    }

    public int getNumPassengers() {
        return numPassengers;
    }

    public int getNumSegments() {
        return numSegments;
    }

    public TripRate getTripRate() {
        return tripRate;
    }
}
