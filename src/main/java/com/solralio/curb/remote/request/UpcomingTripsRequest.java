/*
 * Fetches upcoming rides with a caller-supplied key and token instead of the resource values the
 * Efleet requests load. The call goes to the upcoming-trips base URL read from RequestManager's
 * config.
 */
package com.solralio.curb.remote.request;

import com.solralio.curb.dto.UpcomingRide;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.request.BaseRequest;
import com.solralio.curb.remote.api.DriverApi;

import java.util.List;

import retrofit2.Call;

public class UpcomingTripsRequest extends BaseRequest<List<UpcomingRide>, DriverApi> {
    private final String apiKey;
    private final String apiToken;

    public UpcomingTripsRequest(String apiKey, String apiToken) {
        super(DriverApi.class);
        this.apiKey = apiKey;
        this.apiToken = apiToken;
    }

    @Override
    public String getBaseUrl() {
        return RequestManager.getInstance().getConfig().getUpcomingTripsUrl();
    }

    @Override
    protected Call<List<UpcomingRide>> createCall(DriverApi adapter) {
        // The "upcoming" filter and 72 are fixed here, so callers cannot change either.
        return adapter.fetchRides(apiKey, apiToken, "upcoming", 72);
    }
}
