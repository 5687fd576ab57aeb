/*
 * Hosts the cash payment flow. It shows CashFragment first, then swaps in a payment summary or an
 * e-receipt when a fragment calls the CashPaymentNavigator methods it implements. Back presses go
 * to the view model, which decides whether default handling runs. Close events from that view
 * model end the activity with RESULT_OK. Payment data travels in the launching intent and is
 * handed to each fragment that needs it.
 */
package com.solralio.curb.ui.payment.cash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import j.c.f.r.base.BaseActivity
import com.solralio.curb.driver.R
import com.solralio.curb.ereceipt.EreceiptFragment
import com.solralio.curb.ereceipt.EreceiptParams
import com.solralio.curb.fare.util.replaceFragment
import com.solralio.curb.payment.model.AuthPaymentData
import com.solralio.curb.ui.payment.cash.summary.CashFragment
import com.solralio.curb.ui.payment.cash.summary.PaymentSummaryFragment
import kotlinx.coroutines.flow.collect

class CashPaymentActivity : BaseActivity(), CashPaymentNavigator {
    private val viewModel by viewModels<CashPaymentViewModel>()

    /**
     * Read from the intent on each access; a missing or wrongly typed extra throws instead of
     * yielding null.
     */
    private val paymentData: AuthPaymentData
        get() = intent.getParcelableExtra<Parcelable>(EXTRA_DATA) as? AuthPaymentData
            ?: throw IllegalStateException("Payment data isn't provided")

    private fun collectCloseEvents() {
        // Collection is suspended while the activity is below STARTED.
        lifecycleScope.launchWhenStarted {
            viewModel.events.asFlow().collect { finishWithSuccess() }
        }
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        collectCloseEvents()
        // After recreation the fragment manager restores the current fragment, so the first
        // fragment is only added on a fresh start.
        if (savedInstanceState == null) {
            replaceFragment(
                CashFragment.newInstance(paymentData),
                R.id.frame_container,
                addToBackStack = false
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_cash

    override fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun setBackBlocked(blocked: Boolean) {
        viewModel.setBackBlocked(blocked)
    }

    override fun onBackPressed() {
        if (viewModel.handleBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun showResult() {
        replaceFragment(
            EreceiptFragment.newInstance(EreceiptParams(credit = false)),
            R.id.frame_container,
            addToBackStack = false
        )
    }

    override fun showDetails() {
        replaceFragment(
            PaymentSummaryFragment.newInstance(paymentData),
            R.id.frame_container,
            addToBackStack = false
        )
    }

    companion object {
        private const val EXTRA_DATA = "EXTRA_DATA"

        fun createIntent(context: Context, authPaymentData: AuthPaymentData): Intent {
            // Reorder-to-front and single-top reuse a running instance rather than stacking a
            // second one.
            return Intent(context, CashPaymentActivity::class.java)
                .putExtra(EXTRA_DATA, authPaymentData)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }
}
