/*
 * Requests the congestion fee from the configured AWS endpoint: it passes the constructor values
 * to AbstractApiRequest and builds the call from its clientId, accessToken, userId and
 * deviceSerial.
 */
package app.network.request

import app.network.api.FeeApi
import com.quarera.core.domain.data.CongestionFeeResponse
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.pubnub.request.AbstractApiRequest

class CongestionFeeRequest(
    apiKey: String,
    token: String,
    masterDriverId: String,
    marketId: String
) : AbstractApiRequest<CongestionFeeResponse, FeeApi>(FeeApi::class.java, apiKey, token, masterDriverId, marketId) {

    override fun getBaseUrl() = RequestManager.getInstance().getConfig().getAwsEndpoint()

    override fun createCall(executor: FeeApi) = executor.getCongestionFee(clientId, accessToken, userId, deviceSerial)
}
