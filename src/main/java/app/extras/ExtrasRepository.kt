package app.extras

import app.trip.store.ZoneStore
import com.quarera.core.domain.data.ExtraCharge
import java.math.BigDecimal

/**
 * The extra charges added to the current trip, kept in memory until cleared at trip start.
 */
class ExtrasRepository : ZoneStore {

    private val extras = ArrayList<ExtraCharge>()

    override val zones: List<ExtraCharge>
        get() = extras

    override fun getZoneFee(charge: ExtraCharge): Double = charge.amount.toDouble()

    override fun findZone(amount: BigDecimal): ExtraCharge? = extras.firstOrNull { it.amount.compareTo(amount) == 0 }

    override fun addZone(zone: ExtraCharge) {
        extras.add(zone)
    }

    override fun removeZone(ec: ExtraCharge) {
        extras.remove(ec)
    }

    override fun clear() {
        extras.clear()
    }
}
