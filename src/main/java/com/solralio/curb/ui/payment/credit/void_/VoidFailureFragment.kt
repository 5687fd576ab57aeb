/*
 * Shows the void failure screen, whose done button reports readiness to the progress listener
 * through notifyReady.
 */
package com.solralio.curb.ui.payment.credit.void_

import android.widget.TextView
import androidx.core.os.bundleOf
import com.solralio.curb.driver.R
import com.solralio.curb.payment.events.BaseProgressFragment

class VoidFailureFragment : BaseProgressFragment() {
    companion object Factory {

        fun newInstance(errorReason: String) = VoidFailureFragment().apply {
            arguments = bundleOf("EXTRA_ERROR_REASON" to errorReason)
        }
    }

    override fun getLayoutResId() = R.layout.fragment_void_failure

    private lateinit var btnDone: TextView

    override fun initViews() {
        super.initViews()
        btnDone = rootView.findViewById(R.id.btn_done)
        // Unlike the success screen, which calls notifyCancelled, the done button here calls
        // notifyReady.
        btnDone.setOnClickListener { getProgressListener()?.notifyReady() }
    }
}
