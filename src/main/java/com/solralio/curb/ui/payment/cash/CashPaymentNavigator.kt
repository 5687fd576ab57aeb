package com.solralio.curb.ui.payment.cash

/**
 * Callbacks that cash payment fragments use to drive their host screen.
 */
interface CashPaymentNavigator {
    fun setBackBlocked(blocked: Boolean)

    fun showResult()

    fun showDetails()

    fun finishWithSuccess()
}
