package com.solralio.curb.pubnub.request;

import o.h0;

import r.d;

import com.solralio.curb.api.VehicleEventApi;
import com.solralio.curb.model.GpsEvent;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.request.BaseRequest;

/**
 * Posts a GpsEvent. Unlike the other requests here, it targets the config base URL, not the PubNub
 * URL.
 */
public class DeviceInfoRequest extends BaseRequest<h0, VehicleEventApi> {

    protected final GpsEvent configuration;

    public DeviceInfoRequest(GpsEvent configuration) {
        super(VehicleEventApi.class);
        this.configuration = configuration;
    }

    @Override
    public String getBaseUrl() {
        return RequestManager.getInstance().getConfig().getBaseUrl();
    }

    @Override
    protected d<h0> createCall(VehicleEventApi api) {
        return api.postGpsEvent(configuration);
    }
}
