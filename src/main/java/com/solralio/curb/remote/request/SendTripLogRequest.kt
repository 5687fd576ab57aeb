/*
 * Sends a trip's log as a stored request that can be persisted and replayed. Every input lives in
 * one Details object: toModel writes it to JSON with this class name as the type, and
 * TripLogRequestFactory reads it back into a new request. prepare then posts the log body using
 * the region, credentials and endpoint kept in Details.
 */
package com.solralio.curb.remote.request

import app.BuildType
import app.core.AppServices
import com.quarera.network.ApiClient
import com.quarera.network.LogsLevel
import com.quarera.network.Request
import com.quarera.network.RequestBuilder
import com.quarera.network.auth.AuthorizationInterceptor
import com.quarera.network.database.RequestEntity
import com.quarera.network.impl.NetworkStoredRequest
import com.google.gson.Gson
import com.solralio.curb.BuildSettings
import com.solralio.curb.auth.AuthDataSourceImpl
import com.solralio.curb.dto.TripLogDto
import com.solralio.curb.remote.api.DriverApi2
import okhttp3.ResponseBody
import retrofit2.Call
import java.util.Date

internal class SendTripLogRequest(
    private val details: Details
) : NetworkStoredRequest<ResponseBody>() {

    /**
     * Kept as one data class, so a single Gson round trip saves and restores everything prepare
     * needs.
     */
    data class Details(
        val isUk: Boolean,
        val tripId: String,
        val apiKey: String,
        val apiToken: String,
        val endpoint: String,
        val body: TripLogDto
    )

    class TripLogRequestFactory : RequestBuilder {

        override fun getType(): String =
                SendTripLogRequest::class.java.name

        override fun fromModel(model: RequestEntity): Request {
            val tripLogDetails = Gson().fromJson(model.body, Details::class.java)
            return SendTripLogRequest(tripLogDetails)
        }
    }

    private val gson by lazy { AppServices.gson }

    /**
     * Lets callers pass the fields one by one; it only packs them into Details.
     */
    constructor(
        isUk: Boolean,
        tripId: String,
        apiKey: String,
        apiToken: String,
        endpoint: String,
        body: TripLogDto
    ) : this(
        Details(isUk, tripId, apiKey, apiToken, endpoint, body)
    )

    override val endpoint: String
        get() = details.endpoint

    /**
     * The trip id plus a fixed suffix; for example, trip 42 gives "42:trip-log", so each trip has
     * a single trip-log identity.
     */
    override fun getId(): String =
            details.tripId + ":trip-log"

    /**
     * Unlike the receipt request, this builds a fresh AuthDataSourceImpl for the interceptor on
     * every call.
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
            .addInterceptor(AuthorizationInterceptor(AuthDataSourceImpl()))
            .createService(DriverApi2::class.java)
            .postTripLogs(regionCode(details.isUk), details.apiKey, details.apiToken, details.body)
    }

    /**
     * The stored body is the whole Details, and created is the time this entity is built.
     */
    override fun toModel(): RequestEntity {
        return RequestEntity(
            id = getId(),
            body = gson.toJson(details),
            type = SendTripLogRequest::class.java.name,
            created = Date()
        )
    }

    /**
     * UK trips send "UK" as the region code; every other trip sends an empty string.
     */
    private fun regionCode(isUk: Boolean): String {
        return if (isUk) {
            "UK"
        } else {
            ""
        }
    }
}
