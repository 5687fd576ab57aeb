/*
 * Shows the cash total and a done button, and forwards clicks to a fragment-scoped view model. The
 * view model's result and done events are turned into navigator calls that swap the host's
 * fragment. Views are bound before any collector starts. Each collector runs on the view
 * lifecycle, so it stops when the view is destroyed.
 */
package com.solralio.curb.ui.payment.cash.summary

import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import com.solralio.curb.driver.R
import com.solralio.curb.payment.model.AuthPaymentData
import kotlinx.coroutines.flow.collect

class CashFragment : BaseCashFragment() {
    /**
     * Scoped to this fragment, not shared with the host activity's view model.
     */
    private val viewModel by viewModels<CashPaymentViewModel>()

    private lateinit var tvTotal: TextView
    private lateinit var btnDone: Button

    private fun requirePaymentData(): AuthPaymentData {
        return arguments?.getParcelable<AuthPaymentData>(PAYMENT_DATA_ARG)
            ?: throw IllegalStateException("Payment data isn't provided")
    }

    private fun bindViews() {
        tvTotal = rootView.findViewById(R.id.tv_cash_total)
        btnDone = rootView.findViewById(R.id.btn_done)
    }

    override fun initViews() {
        // The base call blocks back on the host first.
        super.initViews()

        // Must run before the collectors below, which write to the lateinit tvTotal.
        bindViews()
        viewModel.updateAmount(requirePaymentData())
        btnDone.setOnClickListener {
            viewModel.onDone()
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.resultEvent.asFlow().collect {
                getListener()?.showResult()
            }
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.doneEvent.asFlow().collect {
                getListener()?.showDetails()
            }
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.amountText.collect {
                tvTotal.text = it
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_payment_cash

    companion object {
        private const val PAYMENT_DATA_ARG = "PAYMENT_DATA_ARG"

        /**
         * Arguments keep the payment data across fragment recreation.
         */
        fun newInstance(paymentData: AuthPaymentData) = CashFragment().apply {
            arguments = bundleOf(PAYMENT_DATA_ARG to paymentData)
        }
    }
}
