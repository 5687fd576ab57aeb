/*
 * Confirms a completed void. On display it enables cancel on the progress listener, and its done
 * button calls notifyCancelled.
 */
package com.solralio.curb.ui.payment.credit.void_

import android.widget.TextView
import com.solralio.curb.driver.R
import com.solralio.curb.payment.events.BaseProgressFragment

class VoidSuccessFragment : BaseProgressFragment() {

    companion object Factory {

        /**
         * No arguments bundle is needed, as nothing from the payment is shown.
         */
        fun newInstance() = VoidSuccessFragment()
    }

    override fun getLayoutResId() = R.layout.fragment_void_success

    private lateinit var btnDone: TextView

    override fun initViews() {
        super.initViews()
        getProgressListener()?.setCancelEnabled(true)
        btnDone = rootView.findViewById(R.id.btn_done)
        btnDone.setOnClickListener { getProgressListener()?.notifyCancelled() }
    }
}
