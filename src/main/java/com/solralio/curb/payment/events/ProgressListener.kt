package com.solralio.curb.payment.events

import com.solralio.curb.ui.progress.ProgressView

/**
 * Controller of progress event flow.
 *
 */
interface ProgressListener {

    /**
     * Attaches the target view for progress messages, or detaches it with null.
     */
    fun attachView(view: ProgressView?)

    /**
     * Method for notifying the owner about the "ready" state.
     */
    fun notifyReady()

    /**
     * Method for notifying the owner about the "cancel" state.
     */
    fun notifyCancelled()

    /**
     * Method for swapping Cancel button.
     */
    fun setCancelEnabled(enabled: Boolean)

}
