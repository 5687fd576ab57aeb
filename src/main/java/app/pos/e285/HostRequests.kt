/*
 * Request bodies and calls for the E285 host, all under E285Api's base URL. ConfigTaskRequest
 * sends the configuration synchronously as a task, while SendTransactionTask and ReversalTask give
 * NetworkRequest a prepared Retrofit call along with their result callback.
 */
package app.pos.e285

import app.payment.dto.PaymentRequestDto
import app.payment.dto.PaymentResponseDto
import app.payment.dto.UnitSystemsDto
import app.core.usecase.Task
import com.quarera.network.ApiClient
import com.quarera.network.ResultCallback
import com.quarera.network.impl.NetworkRequest
import retrofit2.Call

data class PaymentRequest(
    val token: String,
    val merchantNo: String,
    val accessSecret: String,
    val name: String,
    val payment: PaymentRequestDto
)

/**
 * Has the same fields as PaymentRequest; it is the body type of the reversal call.
 */
data class ReversalRequest(
    val token: String,
    val merchantNo: String,
    val accessSecret: String,
    val name: String,
    val payment: PaymentRequestDto
)

/**
 * Carries nothing: reaching onSuccess is the whole result.
 */
class ConfigTaskResponse : Task.ResponseValue

/**
 * Sends the reader's configuration to the host and waits for the reply on the task's thread.
 */
class ConfigTaskRequest(taskType: Int, name: String) :
    Task<ConfigTaskRequest.GetConfigRequest, ConfigTaskResponse>(taskType, name) {

    data class GetConfigRequest(
        val isTestMode: Boolean,
        val merchantNo: String,
        val accessSecret: String,
        val name: String,
        val imei: String,
        val config: UnitSystemsDto
    ) : Task.RequestValue

    /**
     * execute() blocks the calling thread until the reply arrives. A non-2xx reply, for example
     * 500, reports ErrorData with the reply's message and 500. A null request throws at request!!
     * and ends up in the catch.
     */
    override fun process(request: GetConfigRequest?) {
        try {
            val response = ApiClient(E285Api.baseUrl).createService(E285Api::class.java)
                .getConfig(request!!).execute()
            if (response.isSuccessful) {
                callback?.onSuccess(ConfigTaskResponse())
            } else {
                callback?.onError(Task.ErrorData(response.message(), response.code()))
            }
        } catch (e: Exception) {
            // Thrown errors, network failures included, carry code -1, with the exception's text
            // when it has no message.
            callback?.onError(Task.ErrorData(e.message ?: e.toString(), -1))
        }
    }
}

internal class SendTransactionTask(
    private val request: PaymentRequest,
    callback: ResultCallback<PaymentResponseDto>
) : NetworkRequest<PaymentResponseDto>(callback) {

    override val endpoint: String
        get() = E285Api.baseUrl

    /**
     * Each prepare builds a new client and service for the base URL.
     */
    override fun prepare(): Call<PaymentResponseDto> =
        ApiClient(endpoint).createService(E285Api::class.java).sendTransaction(request)
}

internal class ReversalTask(
    private val request: ReversalRequest,
    callback: ResultCallback<PaymentResponseDto>
) : NetworkRequest<PaymentResponseDto>(callback) {

    override val endpoint: String
        get() = E285Api.baseUrl

    override fun prepare(): Call<PaymentResponseDto> =
        ApiClient(endpoint).createService(E285Api::class.java).sendReversal(request)
}
