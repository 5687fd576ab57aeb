package congestion

import android.text.TextUtils
import app.trip.store.FeeStore
import app.core.impl.AppLogger
import com.quarera.core.domain.data.CongestionFeeResponse
import com.solralio.curb.network.core.ServiceFactory
import com.solralio.curb.download.PrefsUtil
import java.math.BigDecimal

/**
 * Keeps the market fee config (JSON in preferences, parsed into feeResponse) and a single detected
 * fee with its position and time, also in preferences.
 */
internal class CongestionFeeRepositoryImpl: FeeStore {
    override var feeResponse: CongestionFeeResponse? = null

    private val responseClass = CongestionFeeResponse::class.java

    init {
        // Reloads the stored config so feeResponse is set after a restart. An empty stored string
        // leaves it null.
        restoreFromStorage()
    }

    private fun restoreFromStorage() {
        val json = PrefsUtil.getInstance().getString("market_congestion_fee_data", "")
        if (!TextUtils.isEmpty(json)) {
            feeResponse = ServiceFactory.gson.fromJson(json, responseClass)
        }
        AppLogger.log("CongestionFeeRepositoryImpl","restore, json: '$json'")
    }

    override fun setCurrency(data: String) {
        // Empty input is ignored. A parse failure is logged, not thrown.
        if (TextUtils.isEmpty(data)) {
            return
        }
        try {
            PrefsUtil.getInstance().putString("market_congestion_fee_data", data)
            feeResponse = ServiceFactory.gson.fromJson(data, responseClass)
            AppLogger.log("CongestionFeeRepositoryImpl","saveMarketCongestionFee, feeAmount: ${feeResponse?.congestionFeeData?.feeAmount}")
        } catch (e: java.lang.Exception) {
            AppLogger.logError("CongestionFeeRepositoryImpl","Failed to parse market Congestion fee data:", e)
        }
    }

    override fun reset() {
        AppLogger.log("CongestionFeeRepositoryImpl","clearMarketCongestionFee")
        // Only the stored JSON is removed. feeResponse in memory is unchanged.
        PrefsUtil.getInstance().remove("market_congestion_fee_data")
    }

    override fun refresh() {
        AppLogger.log("CongestionFeeRepositoryImpl","clearDetectedData, stored fee: $feeAmount, lat: $feeRate, lon: $totalFee, time: $expiry")

        // After this the getters fall back to "0", 0 and 0L.
        PrefsUtil.getInstance().remove("detected_congestion_fee")
        PrefsUtil.getInstance().remove("detected_congestion_fee_lat")
        PrefsUtil.getInstance().remove("detected_congestion_fee_lon")
        PrefsUtil.getInstance().remove("detected_congestion_fee_time")
    }

    override val feeAmount: BigDecimal
        get() = BigDecimal(PrefsUtil.getInstance().getString("detected_congestion_fee", "0"))

    override val feeRate: Double
        get() = PrefsUtil.getInstance().getFloat("detected_congestion_fee_lat", 0F)
            .toDouble()

    override val totalFee: Double
        get() = PrefsUtil.getInstance().getFloat("detected_congestion_fee_lon", 0F)
            .toDouble()

    override val expiry: Long
        get() = PrefsUtil.getInstance().getLong("detected_congestion_fee_time", 0L)

    override fun update(
        feeAmount: BigDecimal,
        latitude: Double,
        longitude: Double,
        timestamp: Long
    ) {
        PrefsUtil.getInstance().putString(
            "detected_congestion_fee",
            feeAmount.toString()
        )
        // Coordinates are stored as Float, giving about 7 significant digits: 40.7580123 reads
        // back near 40.75801.
        PrefsUtil.getInstance().putFloat(
            "detected_congestion_fee_lat",
            latitude.toFloat()
        )
        PrefsUtil.getInstance().putFloat(
            "detected_congestion_fee_lon",
            longitude.toFloat()
        )
        PrefsUtil.getInstance()
            .putLong("detected_congestion_fee_time", timestamp)
    }
}
