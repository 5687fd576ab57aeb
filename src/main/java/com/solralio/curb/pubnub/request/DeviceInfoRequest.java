/*
 * Posts one GpsEvent to the main configured base URL and returns the raw response body.
 */
package com.solralio.curb.pubnub.request;

import okhttp3.ResponseBody;

import retrofit2.Call;

import com.solralio.curb.api.VehicleEventApi;
import com.solralio.curb.model.GpsEvent;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.request.BaseRequest;

public class DeviceInfoRequest extends BaseRequest<ResponseBody, VehicleEventApi> {

    protected final GpsEvent configuration;

    public DeviceInfoRequest(GpsEvent configuration) {
        super(VehicleEventApi.class);
        this.configuration = configuration;
    }

    @Override
    public String getBaseUrl() {
        // Unlike the sibling requests, this one uses getBaseUrl rather than the PubNub URL.
        return RequestManager.getInstance().getConfig().getBaseUrl();
    }

    @Override
    protected Call<ResponseBody> createCall(VehicleEventApi api) {
        // The event is serialized as given; no copy is made here.
        return api.postGpsEvent(configuration);
    }
}
