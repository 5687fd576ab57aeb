/*
 * Drives a card void on the payment terminal. startVoid stores the payment data through
 * initPaymentData, and onDeviceReady later rebuilds it as a VoidRequest for the device
 * controller's voidTransaction. On success a Unit is sent on the ready signal from viewModelScope.
 * cancelVoid forwards cancellation to the device controller.
 */
package com.solralio.curb.ui.payment.credit.void_

import androidx.lifecycle.viewModelScope
import com.quarera.mpos.payment.api.domain.operation.TerminalOperationResponse
import com.quarera.mpos.payment.api.domain.operation.VoidRequest
import com.solralio.curb.payment.model.VoidPaymentData
import com.solralio.curb.payment.events.BaseCreditPaymentViewModel
import kotlinx.coroutines.launch

class VoidPaymentViewModel : BaseCreditPaymentViewModel() {
    override fun onOperationSuccess(terminalOperationResponse: TerminalOperationResponse) {
        // Signal that the void operation has completed
        viewModelScope.launch {
            // send suspends, so it has to run inside a coroutine.
            getReadySignal().send(Unit)
        }
    }

    override fun onDeviceReady() {
        // This assumes the stored data is a VoidPaymentData. The fourteen fields are passed by
        // position, so their order must match the builder's parameters.
        val data = with (getPaymentData() as VoidPaymentData) {
            VoidRequest.Builder(amount, actionCode, transactionKey,
                stan, authCode, applicationId, status, operation, card,
                cardType, date, currency, voidable, refundableAmount).build()
        }
        deviceController.voidTransaction(data)
    }

    fun startVoid(paymentData: VoidPaymentData) {
        initPaymentData(paymentData)
    }

    fun cancelVoid() {
        deviceController.cancel()
    }
}
