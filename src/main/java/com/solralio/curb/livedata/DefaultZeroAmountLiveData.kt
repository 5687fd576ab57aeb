/*
 * Shared amount holder whose getValue returns zero instead of null when nothing is set.
 */
package com.solralio.curb.livedata

import androidx.lifecycle.MutableLiveData
import java.math.BigDecimal

object DefaultZeroAmountLiveData : MutableLiveData<BigDecimal>() {

    override fun getValue(): BigDecimal {
        return super.getValue() ?: BigDecimal.ZERO
    }
}
