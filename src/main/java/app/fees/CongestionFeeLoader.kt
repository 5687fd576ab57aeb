/*
 * Requests a market's congestion fee through RequestCache and stores a successful response as Gson
 * JSON through congestionFeeRepository.setCurrency. Unlike the other loaders, it uses a named
 * nested class as its callback. It makes no metrics call on either outcome.
 */
package app.fees

import app.CurbLogger
import app.core.AppServices
import app.network.request.CongestionFeeRequest
import app.network.api.FeeApi
import app.tolls.RequestCache
import com.quarera.core.domain.data.CongestionFeeResponse
import com.solralio.curb.network.core.ResultCallback2
import com.solralio.curb.network.core.ServiceFactory

class CongestionFeeLoader(efleetApiKey: String, efleetApiToken: String, driverId: String, marketId: String) :
    ApiRequestBase(efleetApiKey, efleetApiToken, driverId, marketId) {

    fun loadCongestionFee() {
        val request = CongestionFeeRequest(efleetApiKey, efleetApiToken, driverId, marketId)

        RequestCache<CongestionFeeResponse, FeeApi>().submit(request, marketId, CongestionFeeCallback())
    }

    /**
     * The internal constructor lets only code in this module create callbacks. The callback holds
     * no state, so each load gets a fresh, independent instance.
     */
    class CongestionFeeCallback internal constructor() : ResultCallback2<CongestionFeeResponse> {
        override fun onError(s: String) {
            CurbLogger.log("Failed to load congestion fee: $s")
        }

        override fun onSuccess(data: CongestionFeeResponse) {
            AppServices.congestionFeeRepository.setCurrency(
                ServiceFactory.gson.toJson(data)
            )

            CurbLogger.log("Congestion fee data loaded and saved")
        }
    }
}
