/*
 * Receives a request's outcome: a typed result or an error message.
 */
package com.solralio.curb.network.core;

public interface ResultCallback2<RESULT> {

    void onSuccess(RESULT result);

    void onError(String message);
}
