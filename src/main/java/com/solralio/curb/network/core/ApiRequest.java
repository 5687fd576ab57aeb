/*
 * Base for a request bound to one API interface type: RequestManager fills the package-private api
 * field before calling execute, and the default base URL is the config's auth URL.
 */
package com.solralio.curb.network.core;

public abstract class ApiRequest<API> {

    private Class<API> apiClass;

    public API getApi() {
        return api;
    }

    API api;

    public String getBaseUrl() {
        return RequestManager.getInstance().getConfig().getAuthUrl();
    }

    public ApiRequest(Class<API> apiClass) {
        this.apiClass = apiClass;
    }

    public Class<API> getApiClass() {
        return apiClass;
    }

    protected abstract void execute();

    protected abstract <RESULT> void setCallback(ResultCallback2<RESULT> callback);
}
