// Stand-in for the Twilio Programmable Chat Android SDK (com.twilio.chat), written for this project.
// Not the real library: only what the project's code uses, working in memory.
package com.twilio.chat;

/** Only appears in ChatClientListener's signatures; the stand-in never reports user events. */
public final class User {
    public enum UpdateReason {}

    private User() {
    }
}
