/*
 * Base for Retrofit requests: subclasses build a Call from the API, and execute runs it async or
 * blocking and feeds a shared adapter. Subclasses can override buildEntity and isCacheable to have
 * failures passed on to the request store.
 */
package com.solralio.curb.network.request;

import com.quarera.persistence.db.entity.RequestEntity;
import com.solralio.curb.network.callback.ResultCallbackAdapter;
import com.solralio.curb.network.core.ApiRequest;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.core.ResultCallback2;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseRequest<TYPE, API> extends ApiRequest<API> {

    private ResultCallbackAdapter<TYPE> responseCallback;
    private boolean isAsync;

    {
        // Read once when each instance is built, so a later change to sync mode does not affect
        // requests already created.
        isAsync = !RequestManager.getInstance().getConfig().isSyncMode();
    }

    public BaseRequest(Class<API> apiClass) {
        super(apiClass);
    }

    @Override
    protected void execute() {
        Call<TYPE> call = createCall(getApi());
        // responseCallback is only assigned in setCallback, so that must run before execute.
        if (isAsync) {
            call.enqueue(responseCallback);
        } else {
            Response<TYPE> response = null;
            try {
                // Blocks the calling thread until the response arrives.
                response = call.execute();
            } catch (Exception e) {
                isCacheable();
                responseCallback.onFailure(call, e);
                return;
            }
            responseCallback.onResponse(call, response);
        }
    }

    protected abstract Call<TYPE> createCall(API api);

    @Override
    protected <RESULT> void setCallback(ResultCallback2<RESULT> callback) {
        // The simple class name becomes the state tag, and isCacheable doubles as the adapter's
        // delete-on-failure flag.
        responseCallback = new ResultCallbackAdapter(getClass().getSimpleName(), buildEntity(), isCacheable(), callback);
    }

    /**
     * Default of null means a failure never touches the request store.
     */
    public RequestEntity buildEntity() {
        return null;
    }

    public boolean isCacheable() {
        return false;
    }
}
