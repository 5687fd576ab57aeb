/*
 * Requests a user token for one driver and reports the outcome through the callback handed to the
 * NetworkRequest base. Each prepare call builds a new ApiClient against the endpoint currently
 * held in RequestManager's config. It adds an authorization interceptor and a log level picked by
 * build type, then creates the DriverApi service and its createUserToken call with an
 * EquipmentUserTokenRequest built with no arguments.
 */
package com.solralio.curb.remote.request

import app.BuildType
import com.quarera.network.ApiClient
import com.quarera.network.LogsLevel
import com.quarera.network.ResultCallback
import com.quarera.network.auth.AuthorizationInterceptor
import com.quarera.network.impl.NetworkRequest
import com.solralio.curb.BuildSettings
import com.solralio.curb.dto.EquipmentUserTokenRequest
import com.solralio.curb.dto.EquipmentUserTokenResponse
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.paymentlib.PaymentServices
import com.solralio.curb.remote.api.DriverApi
import retrofit2.Call

internal class DriverInfoRequest(
    private val driverId: String,
    callback: ResultCallback<EquipmentUserTokenResponse>
) : NetworkRequest<EquipmentUserTokenResponse>(callback) {

    /**
     * Resolved on first use, so PaymentServices.authDataSource only has to be available by the
     * first prepare call, not when the request is constructed.
     */
    private val authSource by lazy { PaymentServices.authDataSource }

    /**
     * Read from RequestManager config on each access, so config changes affect later prepare calls.
     */
    override val endpoint: String
        get() = RequestManager.getInstance().config.awsEndpoint

    override fun prepare(): Call<EquipmentUserTokenResponse> {
        return ApiClient(endpoint)
            .addInterceptor(AuthorizationInterceptor(authSource))
            .setLogsLevel(
                if (BuildSettings.buildType == BuildType.RELEASE) {
                    LogsLevel.LESS
                } else {
                    LogsLevel.FULL
                }
            )
            .createService(DriverApi::class.java)
            .createUserToken(driverId, EquipmentUserTokenRequest())
    }
}
