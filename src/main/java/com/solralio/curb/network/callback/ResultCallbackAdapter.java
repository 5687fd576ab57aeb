/*
 * Adapts Retrofit's two outcomes onto a ResultCallback2 and records each outcome under the
 * request's tag. A response that arrives, even an HTTP error, is saved as true; a transport
 * failure is saved as false. Successful bodies go to onSuccess, and every other case goes to
 * onError with a text message. On failure, a stored request entity is passed to
 * RequestStore.update when the flag allows it.
 */
package com.solralio.curb.network.callback;

import com.quarera.persistence.db.entity.RequestEntity;

import app.DispatchLog;
import app.storage.RequestStore;
import app.driver.persistence.helper.RequestLastExecutionStateHelper;

import com.solralio.curb.network.core.ResultCallback2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes call results to a ResultCallback2 and records them with RequestLastExecutionStateHelper
 * under the tag.
 */
public class ResultCallbackAdapter<TYPE> implements Callback<TYPE> {

    private final ResultCallback2<TYPE> callback;
    /**
     * When true and an entity is present, onFailure hands the entity to RequestStore.update.
     */
    private boolean deleteOnFailure;
    /**
     * May be null, in which case onFailure skips the store entirely.
     */
    private RequestEntity requestEntity;
    private String tag;

    public ResultCallbackAdapter(String tag, RequestEntity requestEntity, boolean deleteOnFailure, ResultCallback2<TYPE> callback) {
        this.callback = callback;
        this.requestEntity = requestEntity;
        this.deleteOnFailure = deleteOnFailure;
        this.tag = tag;
    }

    public void onResponse(Call<TYPE> call, Response<TYPE> response) {
        // Any HTTP reply, 2xx or not, counts as a completed execution here.
        RequestLastExecutionStateHelper.INSTANCE.save(tag, true);
        if (response.isSuccessful()) {
            DispatchLog.debug("Retrofit result success");
            callback.onSuccess(response.body());
        } else {
            // Falls back to the status message: if reading the error body throws, including when
            // errorBody() is null, the swallowed Throwable leaves msg as the HTTP reason phrase.
            String msg = response.message();
            ResponseBody errorBody = response.errorBody();
            try {
                msg = errorBody.string();
            } catch (Throwable e) {
            }
            callback.onError(msg);
        }
    }

    public void onFailure(Call<TYPE> call, Throwable t) {
        // Only a transport-level failure, such as an IOException from an interceptor, is recorded
        // as false.
        RequestLastExecutionStateHelper.INSTANCE.save(tag, false);
        DispatchLog.debug("Retrofit result failed. " + t.toString());
        callback.onError(t.getMessage());
        if (deleteOnFailure && requestEntity != null) {
            RequestStore.update(requestEntity);
        }
    }

}
