/*
 * Runs the initialize call as a network request and delivers its InitializeResultDto to the
 * callback given at construction. prepare builds a client for the payload's backend URL at the
 * payload's log level and creates the AuthApi service. It then passes the key, the token, the
 * initialization token with a "Bearer " prefix, and a body holding the SDK id and scope.
 */
package com.quarera.mpos.payment.impl.network.request;

import com.quarera.mpos.payment.impl.network.api.AuthApi;
import com.quarera.mpos.payment.impl.network.dto.InitializeResultDto;
import com.quarera.mpos.payment.impl.network.dto.PaymentSdkDto;
import com.quarera.mpos.payment.impl.network.payload.InitializePayload;
import com.quarera.network.ApiClient;
import com.quarera.network.ResultCallback;
import com.quarera.network.impl.NetworkRequest;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

public final class InitializeRequest extends NetworkRequest<InitializeResultDto> {
    public final InitializePayload initializePayload;

    @Override
    public String getEndpoint() {
        // The endpoint is the same backend URL that prepare builds the client against.
        return initializePayload.backendUrl;
    }

    @Override
    public Call<InitializeResultDto> prepare() {
        // The body carries only the SDK id and scope; the other payload values go in as separate
        // arguments.
        PaymentSdkDto paymentSdkDto = new PaymentSdkDto();
        paymentSdkDto.setPaymentSdkId(initializePayload.paymentSdkId);
        paymentSdkDto.setScope(initializePayload.scope);
        return new ApiClient(initializePayload.backendUrl)
                .setLogsLevel(initializePayload.logsLevel)
                .createService(AuthApi.class)
                .initialize(
                        initializePayload.efleetKey,
                        initializePayload.efleetToken,
                        "Bearer " + initializePayload.initializationToken,
                        paymentSdkDto
                );
    }


    public InitializeRequest(InitializePayload initializePayload, ResultCallback<InitializeResultDto> callback) {
        // super must be called first, so the callback reaches the superclass before its own null
        // check runs.
        super(callback);
        Intrinsics.checkNotNullParameter(initializePayload, "initializePayload");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.initializePayload = initializePayload;
    }
}
