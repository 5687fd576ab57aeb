/*
 * Declares the Retrofit endpoints for trips, receipts, report lists, report links, rides, service
 * agreements and payment SDK tokens. Every call except createUserToken sends APIKey and Token
 * headers, and the DriverApp/v3 calls put the driver id in the path. Each method returns a Call
 * the caller must execute or enqueue.
 */
package com.solralio.curb.remote.api

import com.solralio.curb.model.TripsResponse
import com.solralio.curb.dto.EquipmentUserTokenRequest
import com.solralio.curb.dto.EquipmentUserTokenResponse
import com.solralio.curb.dto.DriverReceiptsResult
import com.solralio.curb.dto.PaymentReportLink
import com.solralio.curb.dto.PaymentReportParams
import com.solralio.curb.dto.ReportsDto
import com.solralio.curb.dto.UpcomingRide
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Stops Kotlin from adding wildcard types to generic signatures, which Retrofit does not accept in
 * method types.
 */
@JvmSuppressWildcards
interface DriverApi {


    /**
     * Call<Any?> reads the response body without a fixed type.
     */
    @Headers("Accept: application/json")
    @POST("DriverApp/v3/drivers/{drId}/serviceAgreements")
    fun postServiceAgreements(
        @Header("APIKey") apiKey: String,
        @Header("Token") token: String,
        @Path("drId") driverId: String
    ): Call<Any?>


    /**
     * start and end use encoded = true, so Retrofit inserts them as given; callers must
     * percent-encode reserved characters themselves.
     */
    @GET("DriverApp/v3/drivers/{driverId}/trips")
    fun fetchTrips(
        @Header("APIKey") apiKey: String,
        @Header("Token") token: String,
        @Path("driverId") drId: String
        ,@Query("reportType") reportType: String
        ,@Query("showunderreview") showunderreview: String
        ,@Query("details") details: String
        ,@Query("start", encoded = true) start: String
        ,@Query("end", encoded = true) end: String
    ): Call<TripsResponse>

    /**
     * Dates are passed raw, as in fetchTrips; the body maps into DriverReceiptsResult.
     */
    @GET("DriverApp/v3/drivers/{driverId}/receipts")
    fun fetchReceipts(
        @Header("APIKey") apiKey: String,
        @Header("Token") token: String,
        @Path("driverId") drId: String,
        @Query("start", encoded = true) startDate: String,
        @Query("end", encoded = true) endDate: String
    ): Call<DriverReceiptsResult>


    @GET("DriverApp/v3/drivers/{driverId}/reportList")
    fun fetchReportList(
        @Header("APIKey") apiKey: String,
        @Header("Token") token: String,
        @Path("driverId") drId: String
    ): Call<ReportsDto>


    /**
     * Path starts with v3/driver rather than DriverApp/v3, and time_interval is sent as an
     * integer.
     */
    @GET("v3/driver/rides")
    fun fetchRides(
        @Header("APIKey") apiKey: String,
        @Header("Token") token: String,
        @Query("filter_by") filterBy: String,
        @Query("time_interval") timeInterval: Int
    ): Call<List<UpcomingRide>>


    /**
     * Same HTTP method, path, headers, query and body type as createReportLink.
     */
    @POST("DriverApp/v3/drivers/{driverId}/reportLink")
    fun requestReportLink(
        @Header("APIKey") apiKey: String,
        @Header("Token") token: String,
        @Path("driverId") drId: String,
        @Query("reportTypeId") reportType: String,
        @Body paymentReportParams: PaymentReportParams
    ): Call<PaymentReportLink>

    @POST("DriverApp/v3/drivers/{driverId}/reportLink")
    fun createReportLink(
        @Header("APIKey") apiKey: String,
        @Header("Token") token: String,
        @Path("driverId") drId: String,
        @Query("reportTypeId") reportType: String,
        @Body paymentReportParams: PaymentReportParams
    ): Call<PaymentReportLink>


    /**
     * Has no DriverApp/v3 prefix and no APIKey or Token header; the body's type defaults to
     * PAYMENT_SDK_INIT_TOKEN.
     */
    @POST("drivers/{driverId}/tokens")
    fun createUserToken(
        @Path("driverId") driverId: String,
        @Body tokenRequest: EquipmentUserTokenRequest
    ): Call<EquipmentUserTokenResponse>

}
