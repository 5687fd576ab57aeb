/*
 * Holds back-press state for the cash payment screen and emits close events that the activity
 * collects.
 */
package com.solralio.curb.ui.payment.cash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solralio.curb.utils.SingleSlotChannel
import kotlinx.coroutines.launch

class CashPaymentViewModel : ViewModel() {
    val events = SingleSlotChannel<Unit>()
    private var backBlocked = false
    private var closeOnBack = false

    fun setBackBlocked(blocked: Boolean) {
        backBlocked = blocked
    }

    // Returns true when the default back handling should proceed.
    fun handleBackPressed(): Boolean {
        // A blocked back is swallowed before the close check is reached.
        if (backBlocked) {
            return false
        }

        if (closeOnBack) {
            // The event is sent asynchronously, so default back is suppressed here and the
            // activity finishes once it collects the event.
            viewModelScope.launch { events.send(Unit) }
        } else {
            return true
        }

        return false
    }
}
