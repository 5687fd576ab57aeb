/*
 * Holds the activity's ProgressListener from attach until detach, exposes it to subclasses, and
 * turns Cancel off when views are built. The attaching context must implement ProgressListener, or
 * the cast throws.
 */
package com.solralio.curb.payment.events

import android.content.Context
import com.quarera.onboarding.ui.enrollment.fragment.BaseEnrollmentFragment

/**
 * Base view with listener interaction.
 *
 */
abstract class BaseProgressFragment : BaseEnrollmentFragment() {

    private var host: ProgressListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as ProgressListener?
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    override fun initViews() {
        super.initViews()
        host?.setCancelEnabled(false)
    }

    protected fun getProgressListener(): ProgressListener? {
        return host
    }

}
