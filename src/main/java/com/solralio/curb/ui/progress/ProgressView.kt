package com.solralio.curb.ui.progress

/**
 * Target view for payment progress.
 *
 */
interface ProgressView {

    /**
     * Method for pushing progress messages to the UI.
     */
    fun showMessage(message: String)
}
