/*
 * Declares two Retrofit GET calls for a driver's market fee settings, each sending APIKey and
 * Token headers and placing the master driver id and market id in the path.
 */
package app.network.api

import com.quarera.core.domain.data.AirportFeesResponse
import com.quarera.core.domain.data.CongestionFeeResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path

interface FeeApi {
    @Headers("Accept: application/json")
    @GET("drivers/{mdid}/settings/{marketId}/congestion-fee")
    fun getCongestionFee(
        @Header("APIKey") apiKey: String,
        @Header("Token") token: String,
        @Path("mdid") masterDriverId: String,
        @Path("marketId") marketId: String
    ): Call<CongestionFeeResponse>

    /**
     * Unlike the congestion fee call, the response type here is nullable.
     */
    @Headers("Accept: application/json")
    @GET("drivers/{mdid}/settings/{marketId}/airport-fee")
    fun getAirportFee(
        @Header("APIKey") apiKey: String,
        @Header("Token") token: String,
        @Path("mdid") masterDriverId: String,
        @Path("marketId") marketId: String
    ): Call<AirportFeesResponse?>
}
