/*
 * Progress screen shown while an authorization runs. It reads the AuthPaymentData passed to
 * newInstance, shows its total with the auth processing title, and hides the cancel button.
 */
package com.solralio.curb.ui.payment.credit.auth

import android.view.View
import androidx.core.os.bundleOf
import com.solralio.curb.driver.R
import com.solralio.curb.payment.events.PaymentProgressFragment
import com.solralio.curb.payment.model.AuthPaymentData

class AuthProcessingFragment : PaymentProgressFragment() {
    /**
     * Re-reads the arguments on every access and throws IllegalStateException when the data is
     * missing or has another type.
     */
    private val authPaymentData: AuthPaymentData
        get() = arguments?.getParcelable<AuthPaymentData>("EXTRA_PAYMENT_DATA") as? AuthPaymentData
            ?: error("Payment data isn't provided")

    override fun getAmountValue(): Double = authPaymentData.total

    override fun getTitleResId(): Int = R.string.processing_payment_auth_description

    override fun initViews() {
        super.initViews()
        btnCancel.visibility = View.GONE
    }

    companion object {
        fun newInstance(paymentData: AuthPaymentData) = AuthProcessingFragment().apply {
            arguments = bundleOf("EXTRA_PAYMENT_DATA" to paymentData)
        }
    }
}
