/*
 * Fetches a market's airport fees through a RequestCache submission keyed by marketId. On success
 * the response is serialised to JSON and passed to airportFeesRepository, then one metrics call
 * records the market. On failure the error is logged and a different metrics call is made.
 */
package app.fees

import app.CurbLogger
import app.core.AppServices
import app.main.common.api.request.AirportFeesRequest
import app.network.api.FeeApi
import app.tolls.RequestCache
import com.quarera.core.domain.data.AirportFeesResponse
import com.solralio.curb.network.core.ResultCallback2
import com.solralio.curb.network.core.ServiceFactory

class AirportFeesLoader(efleetApiKey: String, efleetApiToken: String, driverId: String, marketId: String) :
    ApiRequestBase(efleetApiKey, efleetApiToken, driverId, marketId) {

    /**
     * Lazy, so AppServices.metrics is first resolved inside a callback, not at construction.
     */
    private val database by lazy { AppServices.metrics }

    fun loadAirportFees() {
        val request = AirportFeesRequest(efleetApiKey, efleetApiToken, driverId, marketId)

        RequestCache<AirportFeesResponse?, FeeApi>().submit(request, marketId,
            object : ResultCallback2<AirportFeesResponse?> {
                override fun onError(s: String) {
                    CurbLogger.log("Failed to load airport fees: $s")
                    database.setRider(marketId)
                }

                // Gson turns a null response into the text null, which is passed on like any other
                // result.
                override fun onSuccess(airportFeesResponse: AirportFeesResponse?) {
                    AppServices.airportFeesRepository.remove(
                        ServiceFactory.gson.toJson(airportFeesResponse)
                    )
                    database.setMessage(marketId)
                    CurbLogger.log("Airport fees data loaded and saved")
                }
            })
    }
}
