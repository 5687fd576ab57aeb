package com.solralio.curb.ui.payment.credit.auth

import android.widget.TextView
import com.solralio.curb.driver.R
import com.solralio.curb.payment.events.BaseProgressFragment

class AuthSuccessFragment : BaseProgressFragment() {
    private lateinit var btnDone: TextView

    override val layoutResId: Int
        get() = R.layout.fragment_auth_success

    override fun setupViews() {
        super.setupViews()
        // Cancel is enabled, but Done only calls onCancel when the host implements
        // AuthPaymentCallbacks; otherwise the click does nothing.
        host?.setCancelEnabled(true)


        btnDone = rootView.findViewById(R.id.btn_done)
        btnDone.setOnClickListener {
            (host as? AuthPaymentCallbacks)?.onCancel()
        }
    }

    companion object {
        fun newInstance() = AuthSuccessFragment()
    }
}
