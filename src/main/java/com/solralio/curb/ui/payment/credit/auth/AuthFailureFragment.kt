/*
 * Shows why a card authorization failed, using text passed in through fragment arguments. It
 * offers retry and cash buttons that forward to the host's progress listener when that listener
 * implements AuthPaymentCallbacks.
 */
package com.solralio.curb.ui.payment.credit.auth

import android.widget.TextView
import androidx.core.os.bundleOf
import com.solralio.curb.driver.R
import com.solralio.curb.payment.events.BaseProgressFragment

class AuthFailureFragment: BaseProgressFragment() {

    private lateinit var tvErrorReason: TextView
    private lateinit var btnCash: TextView
    private lateinit var btnRetry: TextView

    override fun getLayoutResId(): Int = R.layout.fragment_auth_failure

    override fun initViews() {
        super.initViews()

        // Cancel is allowed from this screen; if there is no listener, the safe call leaves it
        // unchanged.
        getProgressListener()?.setCancelEnabled(true)
        tvErrorReason = rootView.findViewById(R.id.tv_error)
        btnCash = rootView.findViewById(R.id.btn_cash)
        btnRetry = rootView.findViewById(R.id.btn_retry)

        tvErrorReason.text = readErrorReason()

        btnRetry.setOnClickListener { getAuthCallback()?.onRetry() }
        btnCash.setOnClickListener { getAuthCallback()?.onCashSelected() }
    }

    /**
     * Returns null when the listener is absent or is not an AuthPaymentCallbacks, and then both
     * buttons do nothing when clicked.
     */
    private fun getAuthCallback(): AuthPaymentCallbacks? =
        getProgressListener() as? AuthPaymentCallbacks

    private fun readErrorReason(): String {
        // A missing bundle or key yields an empty string, so the error text is blank instead of
        // failing.
        return arguments?.getString(EXTRA_ERROR_REASON, "") ?: ""
    }

    companion object {

        private const val EXTRA_ERROR_REASON = "EXTRA_ERROR_REASON"

        fun createFragment(errorReason: String) = AuthFailureFragment().apply {
            arguments = bundleOf(
                EXTRA_ERROR_REASON to errorReason
            )
        }
    }
}
