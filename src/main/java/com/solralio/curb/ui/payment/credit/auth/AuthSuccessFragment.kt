/*
 * Screen shown after a successful authorization. It enables cancel on the progress listener and
 * routes the Done button to onCancel.
 */
package com.solralio.curb.ui.payment.credit.auth

import android.widget.TextView
import com.solralio.curb.driver.R
import com.solralio.curb.payment.events.BaseProgressFragment

class AuthSuccessFragment : BaseProgressFragment() {
    private lateinit var btnDone: TextView

    override fun getLayoutResId(): Int = R.layout.fragment_auth_success

    override fun initViews() {
        super.initViews()
        getProgressListener()?.setCancelEnabled(true)


        btnDone = rootView.findViewById(R.id.btn_done)
        // Done does nothing if the listener is null or does not implement AuthPaymentCallbacks.
        btnDone.setOnClickListener {
            (getProgressListener() as? AuthPaymentCallbacks)?.onCancel()
        }
    }

    companion object {
        fun newInstance() = AuthSuccessFragment()
    }
}
