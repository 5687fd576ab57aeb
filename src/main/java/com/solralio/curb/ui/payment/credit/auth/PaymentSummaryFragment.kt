/*
 * Shows a breakdown of an authorized payment (fare, extras, tolls, tip and total) read from the
 * AuthPaymentData that newInstance puts into the arguments bundle. initViews first binds the six
 * views, then makes the done button call notifyCancelled on the progress listener. It then formats
 * each amount with a pattern taken from string resources and finally enables cancel on the
 * listener.
 */
package com.solralio.curb.ui.payment.credit.auth

import android.os.Parcelable
import android.widget.TextView
import androidx.core.os.bundleOf
import com.solralio.curb.driver.R
import com.solralio.curb.payment.model.AuthPaymentData
import com.solralio.curb.payment.events.BaseProgressFragment
import java.text.DecimalFormat

class PaymentSummaryFragment : BaseProgressFragment() {

    companion object Factory {

        fun newInstance(authPaymentData: AuthPaymentData) = PaymentSummaryFragment().apply {
            arguments = bundleOf("PAYMENT_DATA_EXTRA" to authPaymentData)
        }
    }

    override fun getLayoutResId() = R.layout.fragment_payment_summary

    /**
     * The value is read again on each access, not cached. It throws if the key is missing or holds
     * a Parcelable of another type, so a fragment that has arguments but no payment data fails in
     * initViews.
     */
    private val paymentData: AuthPaymentData
        get() = (arguments?.getParcelable<Parcelable>("PAYMENT_DATA_EXTRA") as? AuthPaymentData)
            ?: throw IllegalStateException("Payment data isn't provided")

    private lateinit var btnDone: TextView
    private lateinit var tvFare: TextView
    private lateinit var tvExtras: TextView
    private lateinit var tvTolls: TextView
    private lateinit var tvTips: TextView
    private lateinit var tvTotal: TextView

    /**
     * This must run before any view field is used, since reading a lateinit field before it is
     * assigned throws.
     */
    private fun bindViews() {
        btnDone = rootView.findViewById(R.id.btn_done)
        tvFare = rootView.findViewById(R.id.tv_fare)
        tvExtras = rootView.findViewById(R.id.tv_extras)
        tvTolls = rootView.findViewById(R.id.tv_tolls)
        tvTips = rootView.findViewById(R.id.tv_tip)
        tvTotal = rootView.findViewById(R.id.tv_total)
    }

    override fun initViews() {
        super.initViews()
        bindViews()
        btnDone.setOnClickListener { getProgressListener()?.notifyCancelled() }
        // Amounts are only shown when the fragment was created with arguments
        arguments?.let {
            // One formatter is built from the resource pattern and reused for all five amounts.
            val df = DecimalFormat(resources.getString(R.string.decimal_format_pattern))
            paymentData.let {
                tvFare.text = df.format(it.fare)
                tvExtras.text = df.format(it.extras)
                tvTolls.text = df.format(it.tolls)
                tvTips.text = df.format(it.tips)
                tvTotal.text = df.format(it.total)
            }
        }
        getProgressListener()?.setCancelEnabled(true)
    }
}
