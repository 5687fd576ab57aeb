package app.extras

import app.trip.store.ZoneStore
import com.quarera.core.domain.data.ExtraCharge
import com.solralio.curb.livedata.DefaultZeroAmountLiveData
import java.math.BigDecimal

/**
 * The extra charges added to the current trip, kept in memory until cleared at trip start.
 */
class ExtrasRepository : ZoneStore {

    private val extras = ArrayList<ExtraCharge>()
    private var lastId = 0L

    override val zones: List<ExtraCharge>
        get() = extras

    override fun getZoneFee(charge: ExtraCharge): Double = charge.amount.toDouble()

    // As the tolls store's findItem: a new extra for the entered amount, each with its own id.
    override fun findZone(amount: BigDecimal): ExtraCharge? = ExtraCharge(++lastId, amount)

    // As the tolls store: removeZone puts the extra on the trip and addZone takes it back off, and
    // DefaultZeroAmountLiveData keeps their total.
    override fun addZone(zone: ExtraCharge) {
        if (extras.remove(zone)) {
            DefaultZeroAmountLiveData.value = DefaultZeroAmountLiveData.value.subtract(zone.amount)
        }
    }

    override fun removeZone(ec: ExtraCharge) {
        extras.add(ec)
        DefaultZeroAmountLiveData.value = DefaultZeroAmountLiveData.value.add(ec.amount)
    }

    override fun clear() {
        extras.clear()
        DefaultZeroAmountLiveData.postValue(BigDecimal.ZERO)
    }
}
