/*
 * Retrofit declarations for two POST calls that send the caller's API key and token as headers.
 */
package com.solralio.curb.remote.api;

import com.solralio.curb.dto.ReceiptDto;
import com.solralio.curb.dto.TripLogDto;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.Call;

public interface DriverApi2 {
    @Headers({"Content-Type: application/json",
            "Accept-Charset: utf-8"})
    @POST("DriverApp{isUk}/v3/tripLogs")
    Call<ResponseBody> postTripLogs(@Path("isUk") final String isUk,
                                       @Header("APIKey") final String apiKey,
                                       @Header("Token") final String token,
                                       @Body TripLogDto logDto);

    /**
     * Unlike postTripLogs, this call fixes no Content-Type or charset header, so those come from
     * the body converter.
     */
    @POST("DriverApp/v3/OrderEReceipt")
    Call<ResponseBody> postEReceipt(@Header("APIKey") final String apiKey,
                                       @Header("Token") final String token,
                                       @Body ReceiptDto receiptDto);
}
