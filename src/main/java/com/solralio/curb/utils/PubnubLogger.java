/*
 * Writes a debug line with a PubNub operation's status code, adding the error data only when the
 * status reports an error.
 */
package com.solralio.curb.utils;

import com.pubnub.api.models.consumer.PNStatus;

import app.DispatchLog;

public class PubnubLogger {

    public static void logStatus(String op, PNStatus s) {
        DispatchLog.debug("PUBNUB " + op + ", status code: " + s.getStatusCode() + (s.isError() ? ", error: " + s.getErrorData() : ""));
    }

}
