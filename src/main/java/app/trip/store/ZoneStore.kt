/*
 * Contract for a store of extra charges: list, add, remove, clear, get a per-charge fee and look
 * one up by amount.
 */
package app.trip.store

import com.quarera.core.domain.data.ExtraCharge
import java.math.BigDecimal

interface ZoneStore {

    val zones: List<ExtraCharge>

    fun getZoneFee(charge: ExtraCharge): Double

    fun findZone(amount: BigDecimal): ExtraCharge?

    fun addZone(zone: ExtraCharge)

    fun removeZone(ec: ExtraCharge)

    fun clear()
}
