/*
 * Base for Efleet requests. The constructor loads the API key and token from string resources, and
 * getBaseUrl reads the URL from RequestManager's config each time it is called, so a config change
 * applies to later calls. Subclasses only supply createCall, and execute hands the request to
 * RequestManager.
 */
package com.solralio.curb.remote.request;

import com.solralio.curb.driver.R;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.core.ResultCallback2;
import com.solralio.curb.network.request.BaseRequest;
import com.solralio.curb.remote.api.DriverApi;

import app.base.BaseApplication;

public abstract class EfleetBaseRequest<TYPE> extends BaseRequest<TYPE, DriverApi> {

    protected String apiKey;
    protected String apiToken;

    public EfleetBaseRequest() {
        super(DriverApi.class);
        apiKey = BaseApplication.getContext().getString(R.string.efleet_api_key);
        apiToken = BaseApplication.getContext().getString(R.string.efleet_api_token);
    }

    @Override
    public String getBaseUrl() {
        return RequestManager.getInstance().getConfig().getEfleetUrl();
    }

    public void execute(ResultCallback2<TYPE> callback) {
        RequestManager.getInstance().execute(this, callback);
    }
}
