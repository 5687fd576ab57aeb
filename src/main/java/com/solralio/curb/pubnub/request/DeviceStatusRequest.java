/*
 * Sends a SessionDto to DriverSessionApi.createSession for a device and receives an AppConfigDto,
 * against the PubNub-configured host.
 */
package com.solralio.curb.pubnub.request;

import retrofit2.Call;

import com.solralio.curb.api.DriverSessionApi;
import com.solralio.curb.model.AppConfigDto;
import com.solralio.curb.model.SessionDto;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.request.BaseRequest;

public class DeviceStatusRequest extends BaseRequest<AppConfigDto, DriverSessionApi> {

    private final SessionDto deviceInfo;
    private final String deviceId;

    /**
     * Arguments are stored as given; nothing validates the id or session data.
     */
    public DeviceStatusRequest(String deviceId, SessionDto deviceInfo) {
        super(DriverSessionApi.class);
        this.deviceInfo = deviceInfo;
        this.deviceId = deviceId;
    }

    @Override
    public String getBaseUrl() {
        return RequestManager.getInstance().getConfig().getPubNubUrl();
    }

    @Override
    protected Call<AppConfigDto> createCall(DriverSessionApi api) {
        // Differs from DeviceRequest only in calling createSession instead of updateSession.
        return api.createSession(deviceId, deviceInfo);
    }
}
