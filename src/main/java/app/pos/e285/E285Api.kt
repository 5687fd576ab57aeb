/*
 * Retrofit declarations of the E285 host calls. The config call returns the raw body, while the
 * payment and reversal replies are parsed into PaymentResponseDto.
 */
package app.pos.e285

import app.payment.dto.PaymentResponseDto
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import com.solralio.curb.config.BackendUrl

/**
 * Host calls of the E285 reader, under the DriverApp base URL.
 */
internal interface E285Api {

    @POST("e285/config")
    fun getConfig(@Body request: ConfigTaskRequest.GetConfigRequest): Call<ResponseBody>

    @POST("e285/payment")
    fun sendTransaction(@Body request: PaymentRequest): Call<PaymentResponseDto>

    @POST("e285/reversal")
    fun sendReversal(@Body request: ReversalRequest): Call<PaymentResponseDto>

    companion object {
        // Resolved through BackendUrl.of on every access rather than stored.
        val baseUrl: String
            get() = BackendUrl.of("https://demo.fleet-gateway.example/DriverApp/")
    }
}
