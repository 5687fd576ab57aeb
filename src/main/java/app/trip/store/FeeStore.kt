/*
 * Contract for a fee store built around a congestion fee response: refresh, reset, currency,
 * rates, totals, expiry and a bulk update.
 */
package app.trip.store

import com.quarera.core.domain.data.CongestionFeeResponse
import java.math.BigDecimal

interface FeeStore {

    fun refresh()

    fun reset()

    val feeRate: Double

    val totalFee: Double

    val expiry: Long

    fun setCurrency(currency: String)

    val feeResponse: CongestionFeeResponse?

    val feeAmount: BigDecimal

    fun update(resultPreference: BigDecimal, tax: Double, value: Double, newTotal: Long)


}
