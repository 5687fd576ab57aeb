/*
 * Fetches peak-hours and toll data from the PubNub-configured host, passing the four stored
 * credentials.
 */
package com.solralio.curb.pubnub.request;

import app.tolls.model.PeakHoursWithTollsData;

import retrofit2.Call;

import com.solralio.curb.api.TollApi;
import com.solralio.curb.network.core.RequestManager;

public class ConfigRequest extends AbstractApiRequest<PeakHoursWithTollsData, TollApi> {

    public ConfigRequest(String clientId, String accessToken, String userId, String deviceSerial) {
        super(TollApi.class, clientId, accessToken, userId, deviceSerial);
    }

    @Override
    public String getBaseUrl() {
        // Read from the shared config on each call, not cached.
        return RequestManager.getInstance().getConfig().getPubNubUrl();
    }

    @Override
    protected Call<PeakHoursWithTollsData> createCall(TollApi api) {
        // Argument order must match TollApi.getTolls.
        return api.getTolls(clientId, accessToken, userId, deviceSerial);
    }

}
