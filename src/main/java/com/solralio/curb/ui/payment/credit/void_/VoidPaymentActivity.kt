/*
 * Hosts the void flow. setupViews starts the void in the view model with payment data from the
 * launching intent. The overridden showMessage, onPaymentData and showSuccess each replace the
 * fragment in frame_container with the failure, processing or success screen. Through
 * VoidOperationListener, the processing fragment's cancel button reaches the view model's
 * cancelVoid.
 */
package com.solralio.curb.ui.payment.credit.void_

import androidx.activity.viewModels
import com.solralio.curb.driver.R
import com.solralio.curb.fare.util.replaceFragment
import com.solralio.curb.payment.model.PaymentData
import com.solralio.curb.payment.model.VoidPaymentData
import com.solralio.curb.payment.events.BasePaymentActivity

class VoidPaymentActivity : BasePaymentActivity<VoidPaymentViewModel>(), VoidOperationListener {
    override val viewModel: VoidPaymentViewModel by viewModels()

    override fun setupViews() {
        viewModel.startVoid(paymentData)
    }

    override fun showMessage(errorReason: String) {
        replaceFragment(VoidFailureFragment.newInstance(errorReason), R.id.frame_container, false)
    }

    /**
     * The cast throws ClassCastException if any other PaymentData subtype arrives here.
     */
    override fun onPaymentData(paymentData: PaymentData) {
        replaceFragment(
            VoidProcessingFragment.newInstance(
                paymentData as VoidPaymentData
            ),
            R.id.frame_container,
            false
        )
    }

    override fun showSuccess() {
        replaceFragment(VoidSuccessFragment.newInstance(), R.id.frame_container, false)
    }

    override fun cancelOperation() {
        viewModel.cancelVoid()
    }

    /**
     * The data is read from the intent extras on each access and throws if EXTRA_PAYMENT_DATA is
     * absent.
     */
    protected val paymentData: VoidPaymentData
        get() = intent.extras?.getParcelable<VoidPaymentData>(
            "EXTRA_PAYMENT_DATA") ?: throw IllegalStateException("Payment data isn't provided")
}
