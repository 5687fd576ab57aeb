/*
 * Retrofit endpoints for a driver's session. Creating and refreshing the session each return an
 * AppConfigDto; the other calls post an action on an offered vehicle and fetch a sound file as raw
 * bytes.
 */
package com.solralio.curb.api;

import com.solralio.curb.model.AppConfigDto;
import com.solralio.curb.model.SessionDto;
import com.solralio.curb.model.SessionEventDto;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface DriverSessionApi {
    @POST("drivers/{mdid}/sessions")
    @Headers({"Accept: application/json"})
    Call<AppConfigDto> createSession(@Path("mdid") String mdid, @Body SessionDto sessionDto);

    /**
     * Uses the same path and body as createSession; only the HTTP verb differs, and both return
     * the same config type.
     */
    @PUT("drivers/{mdid}/sessions")
    @Headers({"Accept: application/json"})
    Call<AppConfigDto> updateSession(@Path("mdid") String mdid, @Body SessionDto sessionDto);

    /**
     * The action string is a path segment, so each distinct value selects a different endpoint
     * under the same vehicle.
     */
    @POST("drivers/{driverId}/offers/{offerId}/vehicles/{vehicleId}/{action}")
    @Headers({"Accept: application/json"})
    Call<ResponseBody> postVehicleAction(@Path("driverId") String driverId, @Path("offerId") String offerId, @Path("vehicleId") String vehicleId, @Path("action") String action, @Body SessionEventDto sessionEventDto);

    /**
     * Returns the raw body with no Accept header; the caller must close the ResponseBody to
     * release the connection.
     */
    @GET("drivers/{mdid}/settings/base/{soundFileName}")
    Call<ResponseBody> getSoundFile(@Path("mdid") String mdid, @Path("soundFileName") String soundFileName);
}
