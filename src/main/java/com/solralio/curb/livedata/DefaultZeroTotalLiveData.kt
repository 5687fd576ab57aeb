/*
 * Shared total holder; reading its value gives zero rather than null while it holds no value.
 */
package com.solralio.curb.livedata

import androidx.lifecycle.MutableLiveData
import java.math.BigDecimal

object DefaultZeroTotalLiveData : MutableLiveData<BigDecimal>() {

    override fun getValue(): BigDecimal {
        return super.getValue() ?: BigDecimal.ZERO
    }
}
