/*
 * Loads a market's peak-hour and toll configuration through RequestCache and saves it to
 * tollsRepository. On success the full response is stored as JSON, then the manual toll limit and
 * toll count are copied out. On failure the error is logged, and an online driver is shown
 * autoTollUnavailableMsg. Both paths end with a metrics call for the market.
 */
package app.fees

import app.CurbLogger
import app.core.AppServices
import app.driver.status.StatusLiveData
import app.tolls.RequestCache
import com.solralio.curb.api.TollApi
import app.tolls.model.PeakHoursWithTollsData
import com.solralio.curb.livedata.ResponseErrorLiveData
import com.solralio.curb.network.core.ResultCallback2
import com.solralio.curb.network.core.ServiceFactory
import com.solralio.curb.pubnub.request.ConfigRequest

class MarketTollsDataLoader(
    efleetApiKey: String, efleetApiToken: String, driverId: String, marketId: String, val autoTollUnavailableMsg: String
) : ApiRequestBase(efleetApiKey, efleetApiToken, driverId, marketId) {

    /**
     * Both repositories are lazy, so AppServices is read only when a callback first uses them.
     */
    private val config by lazy { AppServices.tollsRepository }

    private val database by lazy { AppServices.metrics }

    fun loadTolls() {
        val request = ConfigRequest(efleetApiKey, efleetApiToken, driverId, marketId)

        RequestCache<PeakHoursWithTollsData, TollApi>().submit(request, marketId,
            object : ResultCallback2<PeakHoursWithTollsData> {
                override fun onError(s: String) {
                    CurbLogger.log("Failed to load tolls: $s")
                    // The message is posted only while the driver is online; an offline failure is
                    // just logged and recorded.
                    if (StatusLiveData.isDriverOnline()) {
                        ResponseErrorLiveData.setValue(autoTollUnavailableMsg)
                    }
                    database.setDuration(marketId)
                }

                override fun onSuccess(data: PeakHoursWithTollsData) {
                    config.setStatus(ServiceFactory.gson.toJson(data))

                    // If reading configuration throws, the JSON saved above stays and the metrics
                    // call below still runs.
                    try {
                        config.setLimit(data.configuration.maxManualTollAmount)
                        config.count = data.configuration.maxTollCount
                    } catch (ex: Exception) {
                        CurbLogger.logInfo(
                            MarketTollsDataLoader::class.java.simpleName, "An error occurred while loading tolls data: $ex"
                        )
                    }

                    database.setEta(marketId)
                    CurbLogger.log("Tolls data loaded and saved")
                }
            })
    }
}
