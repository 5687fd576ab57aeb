package com.solralio.curb.ui.payment.cash.summary

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import com.solralio.curb.driver.R
import com.solralio.curb.payment.model.AuthPaymentData
import kotlinx.coroutines.flow.collect

class PaymentSummaryFragment : BaseCashFragment() {

    /**
     * Scoped to this fragment by viewModels(), so it survives view re-creation while the fragment
     * itself stays.
     */
    private val viewModel : CashSummaryViewModel by viewModels()

    /**
     * These lateinit views are assigned only in bindViews; touching any of them before initViews
     * runs throws UninitializedPropertyAccessException.
     */
    private lateinit var doneButton: TextView
    private lateinit var fareView: TextView
    private lateinit var extrasView: TextView
    private lateinit var tollsView: TextView
    private lateinit var tipsView: TextView
    private lateinit var totalView: TextView

    /**
     * Re-read from the arguments on every access, and throws if the fragment was created without
     * newInstance.
     */
    private val paymentData: AuthPaymentData
        get() = arguments
                ?.getParcelable(PAYMENT_DATA_ARG)
            ?: throw IllegalStateException("Payment data isn't provided")

    /**
     * Looks views up in rootView, so the layout from getLayoutResId must already be inflated.
     */
    private fun bindViews() {

        doneButton = rootView.findViewById(R.id.btn_done)
        fareView = rootView.findViewById(R.id.tv_fare)
        extrasView = rootView.findViewById(R.id.tv_extras)
        tollsView = rootView.findViewById(R.id.tv_tolls)
        tipsView = rootView.findViewById(R.id.tv_tip)
        val tipsTitleView = rootView.findViewById<TextView>(R.id.tv_tip_title)
        totalView = rootView.findViewById(R.id.tv_total)
    }

    override fun initViews() {
        super.initViews()
        // Views must be bound first, since the listener and collectors below write to them.
        bindViews()
        viewModel.bindPaymentData(paymentData)
        doneButton.setOnClickListener { viewModel.onDone() }
        // Collection pauses while the view lifecycle is below STARTED and stops when the view is
        // destroyed. Each flow gets its own coroutine because collect suspends until its flow
        // completes and would block the next one.
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.doneEvent.asFlow().collect{
                // A missing listener makes the done event a no-op.
                getListener()?.finishWithSuccess()
            }
        }
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.fare.collect{
                fareView.text = it
            }
        }
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.extras.collect{
                extrasView.text = it
            }
        }
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.tolls.collect{
                tollsView.text = it
            }
        }
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.tips.collect{
                tipsView.text = it
            }
        }
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.total.collect{
                totalView.text = it
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_payment_summary

    companion object {

        /**
         * The same key links newInstance to the paymentData getter.
         */
        private const val PAYMENT_DATA_ARG = "PAYMENT_DATA_ARG"

        /**
         * The only path here that supplies the arguments paymentData requires.
         */
        fun newInstance(paymentData: AuthPaymentData): PaymentSummaryFragment =
            PaymentSummaryFragment().apply {
                arguments = bundleOf(
                    PAYMENT_DATA_ARG to paymentData
                )
            }
    }
}
