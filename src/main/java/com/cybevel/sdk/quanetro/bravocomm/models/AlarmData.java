/*
 * Holds alarm and tracking values as plain mutable fields, with one getter and one setter per
 * field and no validation. Values can be set in any order. The six int fields start at zero and
 * the String field starts null until its setter is called.
 */
package com.cybevel.sdk.quanetro.bravocomm.models;

public class AlarmData {
    /**
     * No ranges or units are enforced for these codes; whatever int a setter receives is returned
     * unchanged.
     */
    private int trackingMeters, trackingMode, trackingSeconds, trackingState, type, voiceCut;
    private String waitingConfirmation;

    public int getTrackingMeters() {
        return trackingMeters;
    }

    public int getTrackingMode() {
        return trackingMode;
    }

    public int getTrackingSeconds() {
        return trackingSeconds;
    }

    public int getTrackingState() {
        return trackingState;
    }

    public int getType() {
        return type;
    }

    public int getVoiceCut() {
        return voiceCut;
    }

    public String getWaitingConfirmation() {
        return waitingConfirmation;
    }

    public void setTrackingMeters(int trackingMeters) {
        this.trackingMeters = trackingMeters;
    }

    public void setTrackingMode(int trackingMode) {
        this.trackingMode = trackingMode;
    }

    public void setTrackingSeconds(int trackingSeconds) {
        this.trackingSeconds = trackingSeconds;
    }

    public void setTrackingState(int trackingState) {
        this.trackingState = trackingState;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVoiceCut(int voiceCut) {
        this.voiceCut = voiceCut;
    }

    public void setWaitingConfirmation(String waitingConfirmation) {
        this.waitingConfirmation = waitingConfirmation;
    }
}
