/*
 * Declares the payment SDK's two token calls as a Retrofit interface. Each returns a Call that the
 * caller runs, and both send the same three headers: API key, token and authorization.
 */
package com.quarera.mpos.payment.impl.network.api;

import com.quarera.mpos.payment.impl.network.dto.InitializeResultDto;
import com.quarera.mpos.payment.impl.network.dto.PaymentSdkDto;
import com.quarera.mpos.payment.impl.network.dto.RefreshResultDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Token calls of the payment SDK, on the initialization backend.
 */
public interface AuthApi {
    /**
     * Only initialize sends a request body, the PaymentSdkDto, and its answer is parsed as
     * InitializeResultDto.
     */
    @POST(value = "sdk/payment/initialize")
    Call<InitializeResultDto> initialize(@Header(value = "APIKey") String apiKey, @Header(value = "Token") String apiToken,
                                         @Header(value = "Authorization") String authorization, @Body PaymentSdkDto body);

    /**
     * Refresh posts no body, only the three headers, and its answer is parsed as RefreshResultDto.
     */
    @POST(value = "sdk/payment/refresh")
    Call<RefreshResultDto> refresh(@Header(value = "APIKey") String apiKey, @Header(value = "Token") String apiToken,
                                   @Header(value = "Authorization") String authorization);
}
