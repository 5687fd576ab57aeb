/*
 * Card-auth screen actions that fragments forward to their hosting activity.
 */
package com.solralio.curb.ui.payment.credit.auth

import com.solralio.curb.payment.events.ProgressListener

interface AuthPaymentCallbacks: ProgressListener {
    fun onCancel()
    fun onAuthFailed()
    fun onRetry()
    fun onCashSelected()
}
