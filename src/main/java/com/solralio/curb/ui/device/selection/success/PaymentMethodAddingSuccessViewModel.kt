/*
 * Holds the screen's message text as state and sends a navigation event that the fragment
 * collects.
 */
package com.solralio.curb.ui.device.selection.success

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solralio.curb.CurbApp
import com.solralio.curb.driver.R
import com.solralio.curb.utils.SingleSlotChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PaymentMethodAddingSuccessViewModel : ViewModel() {

    /**
     * Empty until showSuccessMessage runs; a StateFlow gives a new collector its latest value, so
     * the message survives the view being recreated.
     */
    val messageFlow = MutableStateFlow<String>("")

    val navigationEvent = SingleSlotChannel<Unit>()

    fun onDone() {
        viewModelScope.launch { navigationEvent.send(Unit) }
    }

    fun onNavBack() {
        viewModelScope.launch { navigationEvent.send(Unit) }
    }

    fun showSuccessMessage(deviceName: String){
        messageFlow.value = CurbApp.getAppContext().getString(R.string.select_payment_method_success_message, deviceName)
    }

}
