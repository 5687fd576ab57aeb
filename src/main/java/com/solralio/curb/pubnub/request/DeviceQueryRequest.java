/*
 * Fetches a raw body from DriverSessionApi.getSoundFile using a device id and token, against the
 * PubNub-configured host.
 */
package com.solralio.curb.pubnub.request;

import okhttp3.ResponseBody;

import retrofit2.Call;

import com.solralio.curb.api.DriverSessionApi;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.request.BaseRequest;

public class DeviceQueryRequest extends BaseRequest<ResponseBody, DriverSessionApi> {

    private final String deviceId;
    private final String token;

    public DeviceQueryRequest(String deviceId, String token) {
        super(DriverSessionApi.class);
        this.deviceId = deviceId;
        // Both values are stored as given; null is not rejected here.
        this.token = token;
    }

    @Override
    public String getBaseUrl() {
        return RequestManager.getInstance().getConfig().getPubNubUrl();
    }

    @Override
    protected Call<ResponseBody> createCall(DriverSessionApi api) {
        // ResponseBody is returned unparsed, so the caller must read and close it.
        return api.getSoundFile(deviceId, token);
    }
}
