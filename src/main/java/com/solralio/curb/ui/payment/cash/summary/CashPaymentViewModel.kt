package com.solralio.curb.ui.payment.cash.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solralio.curb.CurbApp
import com.solralio.curb.driver.R
import com.solralio.curb.payment.model.AuthPaymentData
import com.solralio.curb.utils.SingleSlotChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.text.DecimalFormat

class CashPaymentViewModel : ViewModel() {

    val resultEvent = SingleSlotChannel<Unit>()
    val doneEvent = SingleSlotChannel<Unit>()
    val amountText = MutableStateFlow("")

    fun onDone() {
        // The e-receipt screen finishes the trip: its cash trip log carries the rider's email or
        // phone, or neither when the driver cancels, and then it shows the details.
        viewModelScope.launch {
            resultEvent.send(Unit)
        }
    }

    fun updateAmount(paymentData: AuthPaymentData) {
        // Pattern is read from a string resource on every call, so it follows current resources.
        val decimalFormat = DecimalFormat(
            CurbApp.getAppContext().getString(R.string.decimal_format_pattern)
        )

        amountText.value = decimalFormat.format(paymentData.total)
    }
}
