/*
 * Drives an e-receipt screen. start records whether the trip uses the credit path (sendOnConfirm)
 * and the transaction key, then emits startEvent; it must run before onConfirm or onCancel, since
 * both read what it sets. enableEmail and enablePhone choose one contact, and setEmail and
 * setPhone update its value. onConfirm validates the chosen contact and posts an error string on
 * failure. On success it calls enableMeter, then either sends the receipt through the eReceipt
 * controller or finishes a cash trip with the contacts through FinishTripUseCase. onCancel
 * finishes a cash trip with no contacts, or for credit only emits completedEvent.
 */
package com.solralio.curb.ereceipt

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppServices
import app.core.callback.LogCallback
import com.quarera.core.domain.data.CashStreetHailTripLogDetails
import com.solralio.curb.CurbApp
import com.solralio.curb.driver.R
import com.solralio.curb.trip2.FinishTripUseCase
import com.solralio.curb.paymentlib.PaymentServices
import com.solralio.curb.utils.SingleSlotChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class EreceiptViewModel:ViewModel() {
    /**
     * Copied from EreceiptParams.credit in start; when true, confirm sends a receipt by receiptId
     * and cancel sends nothing.
     */
    private var sendOnConfirm = false
    private var receiptId: String? = null

    private val receiptSender by lazy {
        PaymentServices.eReceiptController
    }

    private val services by lazy {
        AppServices.taskHandler
    }
    private val navigator by lazy {
        AppServices.metrics
    }

    /**
     * At most one of these is true, because enableEmail and enablePhone clear both before setting
     * their own.
     */
    private var emailEnabled = false
    private var phoneEnabled = false
    private var email: String? = null
    private var phone: String? = null

    val startEvent = SingleSlotChannel<Unit>()
    val completedEvent = SingleSlotChannel<Unit>()
    val emailError = MutableStateFlow<String?>(null)
    val phoneError = MutableStateFlow<String?>(null)

    private fun resetSelection() {
        emailEnabled = false
        phoneEnabled = false
    }

    private fun isValidEmail(address: String?): Boolean {
        return address != null && !address.isBlank() && Patterns.EMAIL_ADDRESS.matcher(address).matches()
    }

    private fun isValidPhone(number: String?): Boolean {
        return number != null && !number.isBlank() && Patterns.PHONE.matcher(number).matches()
    }

    private fun sendCashTripLog(details: CashStreetHailTripLogDetails ) {
        services.execute2(
            FinishTripUseCase(),
            FinishTripUseCase.FinishPaymentRequestValues(details),
            LogCallback())
        // completedEvent is emitted once execute2 returns; the use case's result goes only to
        // LogCallback.
        viewModelScope.launch {
            completedEvent.send(Unit)
        }
    }

    private fun sendSelectedContacts() {
        // Only the enabled contact is passed, e.g. an email typed earlier while phone is enabled
        // gives (null, phone).
        val emailToSend = if (emailEnabled) email else null
        val phoneToSend = if (phoneEnabled) phone else null
        val details = CashStreetHailTripLogDetails(emailToSend, phoneToSend)
        sendCashTripLog(details)
    }

    private fun sendWithoutContacts() {
        val details = CashStreetHailTripLogDetails(null, null)
        sendCashTripLog(details)
    }

    private fun sendReceipt() {
        // With a null receiptId nothing is sent and completedEvent is not emitted.
        receiptId?.let {
            val emailToSend = if (emailEnabled) email else null
            val phoneToSend = if (phoneEnabled) phone else null
            receiptSender.sendReceipt(it, emailToSend, phoneToSend)
            viewModelScope.launch {
                completedEvent.send(Unit)
            }
        }
    }

    private fun validateSelection(): Boolean {
        // Email is checked first; with neither enabled the result is false and no error is shown,
        // so onConfirm does nothing.
        when {
            emailEnabled -> {
                if (isValidEmail(email)) {
                    emailError.value = null
                    return true
                } else {
                    emailError.value = CurbApp.getAppContext().getString(R.string.ereceipt_incorrect_email)
                    return false
                }
            }
            phoneEnabled -> {
                if (isValidPhone(phone)) {
                    phoneError.value = null
                    return true
                } else {
                    phoneError.value = CurbApp.getAppContext().getString(R.string.ereceipt_incorrect_phone)
                    return false
                }
            }
            else -> return false
        }

    }
    fun onCancel() {
        if (sendOnConfirm) {
            viewModelScope.launch {
                completedEvent.send(Unit)
            }
        } else {
            sendWithoutContacts()
        }
    }

    fun onConfirm() {
        if (validateSelection()) {
            navigator.enableMeter()
            if (sendOnConfirm) {
                sendReceipt()
            } else {
                sendSelectedContacts()
            }
        }
    }

    fun enableEmail(email: String) {
        this.email = email
        resetSelection()
        emailEnabled = true
    }

    /**
     * Changes the address without changing which contact is selected, and clears any shown error.
     */
    fun setEmail(email: String) {
        this.email = email
        emailError.value = null
    }

    fun enablePhone(phone: String) {
        this.phone = phone
        resetSelection()
        phoneEnabled = true
    }

    fun setPhone(phone: String) {
        this.phone = phone
        phoneError.value = null
    }

    fun start(ereceiptParams: EreceiptParams) {
        sendOnConfirm = ereceiptParams.credit
        receiptId = ereceiptParams.transactionKey
        viewModelScope.launch {
            startEvent.send(Unit)
        }
    }

}
