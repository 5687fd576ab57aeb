package com.solralio.curb.model;

/**
 * When the shift ends on its own: after inactivityMinutes without activity, with a prompt shown
 * showPromptMinutes before. Field names are the JSON keys.
 */
public class AutoEndShiftConfig {

    private int inactivityMinutes;

    private int showPromptMinutes;

    public int getInactivityMinutes() {
        return inactivityMinutes;
    }

    public int getShowPromptMinutes() {
        return showPromptMinutes;
    }

    @Override
    public String toString() {
        return "AutoEndShiftConfig{" +
                "inactivityMinutes=" + inactivityMinutes +
                ", showPromptMinutes=" + showPromptMinutes +
                '}';
    }
}
