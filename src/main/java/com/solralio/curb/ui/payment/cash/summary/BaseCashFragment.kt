/*
 * Base for cash payment fragments. It keeps the host as a CashPaymentNavigator while attached and
 * blocks back once views are initialised.
 */
package com.solralio.curb.ui.payment.cash.summary

import android.content.Context
import com.quarera.onboarding.ui.enrollment.fragment.BaseEnrollmentFragment
import com.solralio.curb.ui.payment.cash.CashPaymentNavigator

abstract class BaseCashFragment : BaseEnrollmentFragment() {
    private var listener: CashPaymentNavigator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement CashPaymentNavigator.
        listener = context as CashPaymentNavigator
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that late callbacks become no-ops.
        listener = null
    }

    override fun initViews() {
        super.initViews()

        listener?.setBackBlocked(true)
    }

    protected fun getListener(): CashPaymentNavigator? = listener
}
