/*
 * Base for requests that send the same four credentials with each call, stored for subclasses'
 * createCall.
 */
package com.solralio.curb.pubnub.request;

import com.solralio.curb.network.request.BaseRequest;

public abstract class AbstractApiRequest<TYPE, API> extends BaseRequest<TYPE, API> {

    /**
     * Passed unchanged to the API call by subclasses; nothing here checks for null.
     */
    protected final String clientId;
    protected final String accessToken;
    protected final String userId;
    protected final String deviceSerial;

    public AbstractApiRequest(Class<API> apiClass, String clientId, String accessToken, String userId, String deviceSerial) {
        super(apiClass);
        this.clientId = clientId;
        this.accessToken = accessToken;
        this.userId = userId;
        this.deviceSerial = deviceSerial;
    }
}
