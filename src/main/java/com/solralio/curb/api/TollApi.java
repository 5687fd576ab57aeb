/*
 * Retrofit endpoint that fetches a market's toll and peak-hour data for a driver, sending the API
 * key and token as per-call headers instead of fixed ones.
 */
package com.solralio.curb.api;

import app.tolls.model.PeakHoursWithTollsData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface TollApi {
    @Headers({"Accept: application/json"})
    @GET("drivers/{mdid}/settings/{marketId}/tolls")
    Call<PeakHoursWithTollsData> getTolls(@Header("APIKey") String apiKey, @Header("Token") String token, @Path("mdid") String mdid, @Path("marketId") String marketId);
}
