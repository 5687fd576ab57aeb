/*
 * Retrofit endpoints that post single driver state events and GPS fixes. Both ask the server to
 * keep the connection open for repeated posts, and both return the raw response.
 */
package com.solralio.curb.api;

import com.solralio.curb.model.DriverEventDto;
import com.solralio.curb.model.GpsEvent;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VehicleEventApi {
    @POST("vehicle_events")
    @Headers({"Accept: application/json", "Connection: keep-alive"})
    Call<ResponseBody> postVehicleEvent(@Body DriverEventDto driverEventDto);

    @POST("gps")
    @Headers({"Accept: application/json", "Connection: keep-alive"})
    Call<ResponseBody> postGpsEvent(@Body GpsEvent gpsEvent);
}
