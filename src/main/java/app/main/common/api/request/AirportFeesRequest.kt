/*
 * Fetches the airport fees from the AWS endpoint of the SDK config through FeeApi. The
 * constructor's four values go to AbstractApiRequest, and createCall passes its clientId,
 * accessToken, userId and deviceSerial to getAirportFee.
 */
package app.main.common.api.request

import app.network.api.FeeApi
import com.quarera.core.domain.data.AirportFeesResponse
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.pubnub.request.AbstractApiRequest

class AirportFeesRequest(
    apiKey: String,
    token: String,
    masterDriverId: String,
    marketId: String
) : AbstractApiRequest<AirportFeesResponse?, FeeApi>(FeeApi::class.java, apiKey, token, masterDriverId, marketId) {

    override fun getBaseUrl() = RequestManager.getInstance().getConfig().getAwsEndpoint()

    override fun createCall(executor: FeeApi) = executor.getAirportFee(clientId, accessToken, userId, deviceSerial)
}
