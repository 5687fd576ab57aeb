package com.solralio.curb.ui.payment.cash.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarera.core.domain.data.CashStreetHailTripLogDetails
import com.solralio.curb.CurbApp
import com.solralio.curb.driver.R
import com.solralio.curb.payment.model.AuthPaymentData
import com.solralio.curb.trip2.FinishTripUseCase
import com.solralio.curb.utils.SingleSlotChannel
import app.core.callback.LogCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.text.DecimalFormat

class CashPaymentViewModel : ViewModel() {

    /**
     * Resolved on first use, so AppServices.taskHandler is read only when onDone first runs.
     */
    private val paymentService by lazy(PaymentServiceFactory)

    val resultEvent = SingleSlotChannel<Unit>()
    val doneEvent = SingleSlotChannel<Unit>()
    val amountText = MutableStateFlow("")

    fun onDone() {
        paymentService.execute2(
            FinishTripUseCase(), FinishTripUseCase.FinishPaymentRequestValues(
                CashStreetHailTripLogDetails(null, null)
            ), LogCallback()
        )
        // doneEvent is sent whatever the finish-trip outcome; that outcome reaches only
        // LogCallback.
        viewModelScope.launch {
            doneEvent.send(Unit)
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
