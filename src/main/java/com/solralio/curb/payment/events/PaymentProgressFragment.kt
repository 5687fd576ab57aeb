/*
 * Payment processing screen that registers itself as the listener's ProgressView while attached,
 * and shows the amount, a title chosen by the subclass, and pushed messages. Call order matters
 * here: the base attach sets the listener before this screen registers, the base initViews
 * disables Cancel before bindViews enables it again, and this screen unregisters before the base
 * detach runs.
 */
package com.solralio.curb.payment.events

import android.content.Context
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.solralio.curb.driver.R
import com.solralio.curb.ui.progress.ProgressView
import com.solralio.curb.ui.widget.ShimmerBarDrawable
import java.text.DecimalFormat

/**
 * Payment processing view with progress messages.
 *
 */
abstract class PaymentProgressFragment : BaseProgressFragment(), ProgressView {

    private lateinit var tvAmount: TextView
    private lateinit var tvMessage: TextView
    private lateinit var pbPayment: ProgressBar
    private lateinit var tvTitle: TextView
    protected lateinit var btnCancel: Button

    private fun bindViews() {
        tvAmount = rootView.findViewById(R.id.tv_amount)
        tvMessage = rootView.findViewById(R.id.tv_message)
        pbPayment = rootView.findViewById(R.id.pb_payment)
        tvTitle = rootView.findViewById(R.id.tv_title)
        btnCancel = rootView.findViewById(R.id.btn_cancel)

        // Runs after the base initViews disabled Cancel, so Cancel ends up enabled on this
        // screen.
        getProgressListener()?.setCancelEnabled(true)

        pbPayment.indeterminateDrawable = ShimmerBarDrawable()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        getProgressListener()?.attachView(this)
    }

    override fun onDetach() {
        // Must come before super.onDetach, which nulls the listener; after that, this call would
        // do nothing and the listener would keep this view.
        getProgressListener()?.attachView(null)
        super.onDetach()
    }

    /**
     * Valid only after initViews has bound the views. An earlier call reads an unset lateinit
     * and throws.
     */
    override fun showMessage(message: String) {
        tvMessage.text = message
    }

    override fun initViews() {
        super.initViews()
        bindViews()
        // Without a context, the amount and title stay as the layout defines them.
        context?.let {
            val format = DecimalFormat(
                resources.getString(R.string.decimal_format_pattern)
            )
            // The pattern resource sets the digits and grouping; the amount is read once per
            // initViews.
            tvAmount.text = format.format(getAmountValue())
            tvTitle.setText(getTitleResId())
        }
    }

    @LayoutRes
    override fun getLayoutResId(): Int {
        return R.layout.fragment_payment_processing
    }

    protected abstract fun getAmountValue(): Double

    @StringRes
    protected abstract fun getTitleResId(): Int

}
