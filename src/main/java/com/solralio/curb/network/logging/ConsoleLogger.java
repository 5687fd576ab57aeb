/*
 * Forwards HTTP logging lines to the app's debug log.
 */
package com.solralio.curb.network.logging;

import app.DispatchLog;

import okhttp3.logging.HttpLoggingInterceptor.Logger;

public class ConsoleLogger implements Logger {
    @Override
    public void log(String s) {
        DispatchLog.debug(s);
    }
}
