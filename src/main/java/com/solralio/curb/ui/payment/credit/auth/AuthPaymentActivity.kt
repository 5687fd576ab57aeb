/*
 * Hosts the card authorization flow. It reads AuthPaymentData from its launch intent, passes it to
 * AuthPaymentViewModel, and swaps fragments in frame_container as processing, success, failure,
 * summary and e-receipt states arrive. Fragment callbacks come back here and are routed into the
 * view model. Choosing cash starts CashPaymentActivity for a result, and a successful cash result
 * ends this flow.
 */
package com.solralio.curb.ui.payment.credit.auth

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.solralio.curb.driver.R
import com.solralio.curb.fare.util.replaceFragment
import com.solralio.curb.payment.model.AuthPaymentData
import com.solralio.curb.payment.model.PaymentData
import com.solralio.curb.payment.events.BasePaymentActivity
import com.solralio.curb.ereceipt.EreceiptFragment
import com.solralio.curb.ereceipt.EreceiptParams
import com.solralio.curb.ui.payment.cash.CashPaymentActivity
import kotlinx.coroutines.flow.collect

class AuthPaymentActivity : BasePaymentActivity<AuthPaymentViewModel>(),
    AuthPaymentCallbacks {

    override val viewModel: AuthPaymentViewModel by viewModels()

    /**
     * Cancel takes the same view-model path as the success action button.
     */
    override fun onCancel() {
        viewModel.onSuccessActionButtonClicked()
    }

    override fun onAuthFailed() {
        viewModel.openSummaryScreen()
    }

    override fun setupViews() {
        viewModel.loadPaymentData(readPaymentData())
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Each stream is collected only while the activity is at least started, so fragment
        // replacements wait until it is visible again.
        lifecycleScope.launchWhenStarted {
            viewModel.summaryEvents.asFlow().collect { showAuthData(it) }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.ereceiptEvents.asFlow().collect { showState(it) }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.cashEvents.asFlow().collect { startCashPayment(it) }
        }
    }

    private fun showState(params: EreceiptParams) {
        // Summary and e-receipt screens pass true as the third replaceFragment argument, while
        // processing, success and failure screens pass false.
        replaceFragment(
            EreceiptFragment.newInstance(params),
            R.id.frame_container,
            true
        )
    }

    private fun showAuthData(data: AuthPaymentData) {
        replaceFragment(
            PaymentSummaryFragment.newInstance(data),
            R.id.frame_container,
            true
        )
    }

    private fun startCashPayment(data: AuthPaymentData) {
        startActivityForResult(
            CashPaymentActivity.createIntent(this, data),
            REQUEST_CODE_PERFORM_CASH_PAYMENT
        )
    }

    /**
     * A failure reason from the base activity becomes an AuthFailureFragment, whose retry and cash
     * buttons call onRetry and onCashSelected here.
     */
    override fun showMessage(errorReason: String) {
        replaceFragment(
            AuthFailureFragment.createFragment(errorReason),
            R.id.frame_container,
            false
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A completed cash payment ends this card payment flow
        if (requestCode == REQUEST_CODE_PERFORM_CASH_PAYMENT && resultCode == RESULT_OK) {
            notifyCancelled()
        }
    }

    override fun onRetry() {
        viewModel.retryPayment()
    }

    override fun onPaymentData(paymentData: PaymentData) {
        // The cast throws ClassCastException if any other PaymentData subtype is delivered.
        val authPaymentData = paymentData as AuthPaymentData

        replaceFragment(
            AuthProcessingFragment.newInstance(authPaymentData),
            R.id.frame_container,
            false
        )
    }

    override fun showSuccess() {
        replaceFragment(
            AuthSuccessFragment.newInstance(),
            R.id.frame_container,
            false
        )
    }

    override fun onCashSelected() {
        viewModel.openCashScreen()
    }

    /**
     * Missing extras, or a missing or differently typed parcel, throws IllegalStateException, so
     * this activity needs an intent built by createIntent.
     */
    protected fun readPaymentData(): AuthPaymentData = intent.extras?.let {
        it.getParcelable<AuthPaymentData>(EXTRA_PAYMENT_DATA) as? AuthPaymentData
    } ?: error("Payment data isn't provided")

    companion object {

        private const val EXTRA_PAYMENT_DATA = "EXTRA_PAYMENT_DATA"
        private const val REQUEST_CODE_PERFORM_CASH_PAYMENT = 1

        // REORDER_TO_FRONT together with SINGLE_TOP brings an already running instance forward
        // instead of stacking a new one, and the new intent then arrives through onNewIntent.
        fun createIntent(context: Context, paymentData: AuthPaymentData) =
            Intent(context, AuthPaymentActivity::class.java)
                .putExtra(EXTRA_PAYMENT_DATA, paymentData)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
