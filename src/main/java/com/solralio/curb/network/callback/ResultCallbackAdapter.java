package com.solralio.curb.network.callback;

import com.quarera.persistence.db.entity.RequestEntity;

import app.DispatchLog;
import app.storage.RequestStore;
import app.storage.tracking.RequestTracker;

import com.solralio.curb.network.core.ResultCallback2;

import o.h0;

import r.d;
import r.f_2;
import r.t;

/**
 * Routes call results to a ResultCallback2 and records them with RequestTracker under the tag.
 */
public class ResultCallbackAdapter<TYPE> implements f_2<TYPE> {

    private final ResultCallback2<TYPE> callback;
    private boolean deleteOnFailure;
    private RequestEntity requestEntity;
    private String tag;

    public ResultCallbackAdapter(String tag, RequestEntity requestEntity, boolean deleteOnFailure, ResultCallback2<TYPE> callback) {
        this.callback = callback;
        this.requestEntity = requestEntity;
        this.deleteOnFailure = deleteOnFailure;
        this.tag = tag;
    }

    public void onResponse(d<TYPE> call, t<TYPE> response) {
        RequestTracker.INSTANCE.markResponded(tag);
        if (response.e()) {
            DispatchLog.debug("Retrofit result success");
            callback.onSuccess(response.a());
        } else {
            // If the error body is null or can't be read, the catch below keeps this message.
            String msg = response.f();
            h0 errorBody = response.d();
            try {
                msg = errorBody.string();
            } catch (Throwable e) {
            }
            callback.onError(msg);
        }
    }

    public void onFailure(d<TYPE> call, Throwable t) {
        RequestTracker.INSTANCE.markFinished(tag, false);
        DispatchLog.debug("Retrofit result failed. " + t.toString());
        callback.onError(t.getMessage());
        // This runs only in onFailure, not for error responses handled in onResponse. BaseRequest
        // passes isCacheable as deleteOnFailure.
        if (deleteOnFailure && requestEntity != null) {
            RequestStore.update(requestEntity);
        }
    }

}
