/*
 * Runs the token refresh call. Each call to prepare builds a client for the payload's backend URL
 * and log level and calls AuthApi.refresh with the key, the token and the refresh token as a
 * bearer credential. The resulting RefreshResultDto goes to the callback given at construction.
 */
package com.quarera.mpos.payment.impl.network.request;

import com.quarera.mpos.payment.impl.network.api.AuthApi;
import com.quarera.mpos.payment.impl.network.dto.RefreshResultDto;
import com.quarera.mpos.payment.impl.network.payload.RefreshPayload;
import com.quarera.network.ApiClient;
import com.quarera.network.ResultCallback;
import com.quarera.network.impl.NetworkRequest;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

public final class RefreshRequest extends NetworkRequest<RefreshResultDto> {
    public final RefreshPayload refreshPayload;

    @Override
    public String getEndpoint() {
        return refreshPayload.backendUrl;
    }

    @Override
    public Call<RefreshResultDto> prepare() {
        // Unlike initialize, no DTO body is passed. A refresh token "abc" is sent as "Bearer abc".
        return new ApiClient(refreshPayload.backendUrl)
                .setLogsLevel(refreshPayload.logsLevel)
                .createService(AuthApi.class)
                .refresh(
                        refreshPayload.efleetKey,
                        refreshPayload.efleetToken,
                        "Bearer " + refreshPayload.refreshToken
                );
    }

    public RefreshRequest(RefreshPayload refreshPayload, ResultCallback<RefreshResultDto> callback) {
        // The callback is handed to super before the parameter checks can run.
        super(callback);
        Intrinsics.checkNotNullParameter(refreshPayload, "refreshPayload");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.refreshPayload = refreshPayload;
    }
}
