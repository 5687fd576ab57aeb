package com.solralio.curb.fare.util

import com.solralio.curb.mpos.dto.MeterListItem as Rate

/**
 * Null when no rate has the id; with duplicate ids the first one wins.
 */
fun findRateById(id: Int, rates: List<Rate>): Rate? {
    return rates.firstOrNull { rate ->
        rate.id == id
    }
}

// True when both lists hold the same rates in the same order.
fun sameRates(new: List<Rate>, old: List<Rate>): Boolean {
    // Only id and label are compared, so any other field may differ.
    if (new.size != old.size) return false
    return new.withIndex().filter { (index, newRate) ->
        val oldRate = old[index]
        oldRate.id != newRate.id || oldRate.label != newRate.label
    }.isEmpty()
}
