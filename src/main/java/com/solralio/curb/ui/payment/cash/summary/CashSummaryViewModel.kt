/*
 * Formats an AuthPaymentData into display strings held in state flows for the cash summary screen.
 * When the user is done, it calls resumeMeter on the TerminalControl and then sends a one-shot
 * done event.
 */
package com.solralio.curb.ui.payment.cash.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppServices
import app.terminal.listeners.TerminalControl
import com.solralio.curb.CurbApp
import com.solralio.curb.driver.R
import com.solralio.curb.payment.model.AuthPaymentData
import com.solralio.curb.utils.SingleSlotChannel
import java.text.DecimalFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CashSummaryViewModel : ViewModel() {

    val doneEvent = SingleSlotChannel<Unit>()

    private val component: TerminalControl by lazy { AppServices.metrics }


    /**
     * Every amount stays empty until bindPaymentData is called.
     */
    val fare = MutableStateFlow("")
    val tolls = MutableStateFlow("")
    val extras = MutableStateFlow("")
    val tips = MutableStateFlow("")
    val total = MutableStateFlow("")

    fun onDone() {
        // resumeMeter runs synchronously before the coroutine is launched, so it is never skipped,
        // even if the event is never sent.
        component.resumeMeter()
        viewModelScope.launch {
            doneEvent.send(Unit)
        }
    }


    fun bindPaymentData(paymentData: AuthPaymentData) {
        // The pattern comes from string resources, so its rounding follows the active resources;
        // with a pattern such as 0.00, a fare of 12.5 shows as 12.50.
        val formatter = DecimalFormat(
            CurbApp.getAppContext().getString(R.string.decimal_format_pattern)
        )

        fare.value = formatter.format(paymentData.fare)
        extras.value = formatter.format(paymentData.extras)
        tolls.value = formatter.format(paymentData.tolls)
        tips.value = formatter.format(paymentData.tips)
        // The total is formatted from total, not summed from the rounded strings above.
        total.value = formatter.format(paymentData.total)
    }
}
