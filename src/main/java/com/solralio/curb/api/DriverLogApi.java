/*
 * Retrofit endpoint that uploads one driver log file as a raw request body to a URL built from the
 * driver and the file name.
 */
package com.solralio.curb.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DriverLogApi {
    /**
     * Retrofit URL-encodes both path values. Call<Void> discards any response body, so only the
     * HTTP status matters.
     */
    @POST("drivers/{mdid}/logs/{log_file_name}")
    @Headers({"Accept: application/json"})
    Call<Void> uploadDriverLog(@Path("mdid") String mdid, @Path("log_file_name") String logFileName, @Body RequestBody requestBody);
}
