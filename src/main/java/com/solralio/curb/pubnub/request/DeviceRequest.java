/*
 * Sends a SessionDto to DriverSessionApi.updateSession for a device and receives an AppConfigDto,
 * against the PubNub-configured host.
 */
package com.solralio.curb.pubnub.request;

import retrofit2.Call;

import com.solralio.curb.api.DriverSessionApi;
import com.solralio.curb.model.AppConfigDto;
import com.solralio.curb.model.SessionDto;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.request.BaseRequest;

public class DeviceRequest extends BaseRequest<AppConfigDto, DriverSessionApi> {

    private final SessionDto deviceInfo;
    private final String deviceId;

    /**
     * The id comes first here but second in the stored call order.
     */
    public DeviceRequest(String deviceId, SessionDto deviceInfo) {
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
        // Calls updateSession, while DeviceStatusRequest sends the same arguments to
        // createSession.
        return api.updateSession(deviceId, deviceInfo);
    }
}
