package com.solralio.curb.network.logging;

import app.DispatchLog;

import o.l0.a.b;

/**
 * Sends each log line to DispatchLog at debug level.
 */
public class ConsoleLogger implements b {
    @Override
    public void log(String s) {
        DispatchLog.debug(s);
    }
}
