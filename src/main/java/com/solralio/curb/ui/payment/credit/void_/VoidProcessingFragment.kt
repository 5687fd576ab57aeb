/*
 * Progress screen for a void in flight, taking its amount from the VoidPaymentData in its
 * arguments and its title from a void-specific string.
 */
package com.solralio.curb.ui.payment.credit.void_

import android.view.View
import androidx.core.os.bundleOf
import com.solralio.curb.driver.R
import com.solralio.curb.payment.model.VoidPaymentData
import com.solralio.curb.payment.events.PaymentProgressFragment

class VoidProcessingFragment : PaymentProgressFragment() {
    companion object Factory {

        fun newInstance(paymentData: VoidPaymentData) = VoidProcessingFragment().apply {
            arguments = bundleOf("EXTRA_PAYMENT_DATA" to paymentData)
        }
    }

    override fun initViews() {
        super.initViews()
        // The cancel button is only offered while a void is processing
        btnCancel.apply {
            visibility = View.VISIBLE
            // Because of the safe cast, the click does nothing when the progress listener is not a
            // VoidOperationListener.
            setOnClickListener { (getProgressListener() as? VoidOperationListener)?.cancelOperation() }
        }
    }

    override fun getAmountValue() = paymentData.amount

    override fun getTitleResId() = R.string.processing_payment_void_description

    /**
     * Throws if the arguments lack EXTRA_PAYMENT_DATA, so getAmountValue fails on a fragment not
     * created through newInstance.
     */
    private val paymentData: VoidPaymentData
        get() = arguments?.getParcelable<VoidPaymentData>("EXTRA_PAYMENT_DATA") ?:
        throw IllegalStateException("Payment data isn't provided")
}
