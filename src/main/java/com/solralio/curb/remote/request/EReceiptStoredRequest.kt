/*
 * Posts an electronic receipt as a request the networking layer can persist and replay. toModel
 * writes the whole ReceiptPayload to JSON, with this class name as the type. RequestFactory
 * reports that same name and rebuilds the request from the stored body. The payload carries its
 * own id, endpoint and API credentials, so a restored request needs no other state.
 */
package com.solralio.curb.remote.request

import app.BuildType
import app.core.AppServices
import com.quarera.mpos.payment.api.domain.dto.ApiDto
import com.quarera.network.ApiClient
import com.quarera.network.LogsLevel
import com.quarera.network.Request
import com.quarera.network.RequestBuilder
import com.quarera.network.auth.AuthorizationInterceptor
import com.quarera.network.database.RequestEntity
import com.quarera.network.impl.NetworkStoredRequest
import com.google.gson.Gson
import com.solralio.curb.BuildSettings
import com.solralio.curb.dto.ReceiptDto
import com.solralio.curb.paymentlib.PaymentServices
import com.solralio.curb.remote.api.DriverApi2
import okhttp3.ResponseBody
import retrofit2.Call
import java.util.Date

internal class EReceiptStoredRequest(private val payload: ReceiptPayload) : NetworkStoredRequest<ResponseBody>() {

    /**
     * getType returns the same class name that toModel stores as the entity type.
     */
    class RequestFactory : RequestBuilder {

        override fun getType(): String =
                EReceiptStoredRequest::class.java.name

        /**
         * Deserializes with a new Gson, while toModel serializes with AppServices.gson.
         */
        override fun fromModel(model: RequestEntity): Request {
            return EReceiptStoredRequest(Gson().fromJson(model.body, ReceiptPayload::class.java))
        }
    }

    data class ReceiptPayload(
        val id: String,
        val endpoint: String,
        val api: ApiDto,
        val dto: ReceiptDto
    )

    private val gson by lazy { AppServices.gson }
    private val authSource by lazy { PaymentServices.authDataSource }

    override val endpoint: String
        get() = payload.endpoint

    /**
     * The payload id serves as both the request id and the stored entity id, so two payloads with
     * the same id share one identity.
     */
    override fun getId(): String =
            payload.id

    /**
     * The key and token come from the payload rather than from shared state, so a request restored
     * from storage posts with the credentials it was saved with.
     */
    override fun prepare(): Call<ResponseBody> {
        return ApiClient(endpoint)
            .setLogsLevel(
                if (BuildSettings.buildType == BuildType.RELEASE) {
                    LogsLevel.LESS
                } else {
                    LogsLevel.FULL
                }
            )
            .addInterceptor(AuthorizationInterceptor(authSource))
            .createService(DriverApi2::class.java)
            .postEReceipt(payload.api.apiKey, payload.api.apiToken, payload.dto)
    }

    /**
     * created is set when the entity is built, not when the request was first created.
     */
    override fun toModel(): RequestEntity {
        return RequestEntity(
            id = getId(),
            body = gson.toJson(payload),
            type = EReceiptStoredRequest::class.java.name,
            created = Date()
        )
    }
}
