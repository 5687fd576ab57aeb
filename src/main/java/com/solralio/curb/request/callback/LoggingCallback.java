/*
 * Callback that only writes outcomes to the debug log, for calls whose result needs no handling.
 */
package com.solralio.curb.request.callback;

import app.DispatchLog;

import com.solralio.curb.network.core.ResultCallback2;

public class LoggingCallback<T> implements ResultCallback2<T> {

    @Override
    public void onError(String errorMessage) {
        DispatchLog.debug("result error : " + errorMessage);
    }

    @Override
    public void onSuccess(T result) {
        // Relies on the result's toString, so a null result logs as "null".
        DispatchLog.debug("result success : " + result);
    }
}
