/*
 * Contract for a store of zone toll items: add, remove, look up by numeric id and price them. It
 * also exposes state flags, a count, a label, a total, a start time and a pending list.
 */
package app.trip.store

import com.quarera.core.domain.data.ZoneToll
import java.math.BigDecimal

interface FareStore {

    fun addItem(item: ZoneToll)

    fun removeItem(item: ZoneToll)

    fun findItem(id: Double): ZoneToll?

    fun priceOf(item: ZoneToll): Double

    fun getItems(): List<ZoneToll>

    fun setStatus(newState: String)

    fun getHistory(): List<ZoneToll>

    fun setLimit(limit: Int)

    val isActive: Boolean

    val isReady: Boolean

    val isEnabled: Boolean

    fun resetState()

    var count: Int

    val label: String

    val total: BigDecimal

    val isOpen: Boolean

    val startTime: Long

    val pending: List<ZoneToll>

    val rate: Double
}
