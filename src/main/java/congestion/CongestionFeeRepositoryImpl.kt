/*
 * Holds congestion fee data in two parts. The first is the market fee response, parsed with Gson
 * from JSON kept under one PrefsManager key and reloaded at construction. The second is the last
 * detected fee with its latitude, longitude and time, kept under four other keys. setCurrency and
 * reset manage the first part; update, refresh and the four getters manage the second, so clearing
 * one never touches the other.
 */
package congestion

import android.text.TextUtils
import app.trip.store.FeeStore
import app.CurbLogger
import com.quarera.core.domain.data.CongestionFeeResponse
import com.solralio.curb.network.core.ServiceFactory
import app.prefs.PrefsManager
import java.math.BigDecimal

internal class CongestionFeeRepositoryImpl: FeeStore {
    override var feeResponse: CongestionFeeResponse? = null

    private val responseClass = CongestionFeeResponse::class.java

    init {
        // Runs at construction, so feeResponse already holds the saved response; unlike in
        // setCurrency, a parse error here is not caught.
        restoreFromStorage()
    }

    private fun restoreFromStorage() {
        val json = PrefsManager.getInstance().getStringOrDefault("market_congestion_fee_data", "")
        if (!TextUtils.isEmpty(json)) {
            feeResponse = ServiceFactory.gson.fromJson(json, responseClass)
        }
        CurbLogger.log("CongestionFeeRepositoryImpl","restore, json: '$json'")
    }

    override fun setCurrency(data: String) {
        // Empty input is ignored. A parse failure is logged, not thrown, and nothing is stored.
        if (TextUtils.isEmpty(data)) {
            return
        }
        try {
            feeResponse = ServiceFactory.gson.fromJson(data, responseClass)
            // Saved only after fromJson succeeds, so the stored JSON has parsed at least once.
            PrefsManager.getInstance().putString("market_congestion_fee_data", data)
            CurbLogger.log("CongestionFeeRepositoryImpl","saveMarketCongestionFee, feeAmount: ${feeResponse?.congestionFeeData?.feeAmount}")
        } catch (e: java.lang.Exception) {
            CurbLogger.logError("CongestionFeeRepositoryImpl","Failed to parse market Congestion fee data:", e)
        }
    }

    override fun reset() {
        CurbLogger.log("CongestionFeeRepositoryImpl","clearMarketCongestionFee")
        PrefsManager.getInstance().remove("market_congestion_fee_data")
        feeResponse = null
    }

    override fun refresh() {
        CurbLogger.log("CongestionFeeRepositoryImpl","clearDetectedData, stored fee: $feeAmount, lat: $feeRate, lon: $totalFee, time: $expiry")

        // Removing all four keys makes the getters fall back to their defaults: zero fee, 0.0 for
        // both coordinates, and time 0.
        PrefsManager.getInstance().remove("detected_congestion_fee")
        PrefsManager.getInstance().remove("detected_congestion_fee_lat")
        PrefsManager.getInstance().remove("detected_congestion_fee_lon")
        PrefsManager.getInstance().remove("detected_congestion_fee_time")
    }

    override val feeAmount: BigDecimal
        get() = BigDecimal(PrefsManager.getInstance().getStringOrDefault("detected_congestion_fee", "0"))

    override val feeRate: Double
        get() = PrefsManager.getInstance().getFloatOrDefault("detected_congestion_fee_lat", 0F)
            .toDouble()

    override val totalFee: Double
        get() = PrefsManager.getInstance().getFloatOrDefault("detected_congestion_fee_lon", 0F)
            .toDouble()

    override val expiry: Long
        get() = PrefsManager.getInstance().getLongOrDefault("detected_congestion_fee_time", 0L)

    override fun update(
        feeAmount: BigDecimal,
        latitude: Double,
        longitude: Double,
        timestamp: Long
    ) {
        PrefsManager.getInstance().putString(
            "detected_congestion_fee",
            feeAmount.toString()
        )
        PrefsManager.getInstance().putFloat(
            "detected_congestion_fee_lat",
            latitude.toFloat()
        )
        PrefsManager.getInstance().putFloat(
            "detected_congestion_fee_lon",
            longitude.toFloat()
        )
        PrefsManager.getInstance()
            .putLong("detected_congestion_fee_time", timestamp)
    }
}
