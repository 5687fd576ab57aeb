/*
 * Drives an acknowledgement flow. A stored flag decides whether the help dialog is created, and
 * its confirm button sends an EfleetRequest behind a please-wait dialog. A successful reply clears
 * the flag. A failed reply closes the wait dialog and offers Retry, which repeats the same request
 * through the same path.
 */
package com.solralio.curb.utils

import android.content.Context
import dialog.util.EnrollmentDialogs
import com.quarera.driver.basic.helper.BaseDialogHelper
import com.quarera.mpos.qrcode.R
import com.solralio.curb.network.core.ResultCallback2
import com.solralio.curb.remote.request.EfleetRequest
import app.prefs.PrefsManager

object DsaHelper {
    private val key = "KEY_DRIVER_SHOW_DSA"

    fun showDsaIfNeeded(context: Context) {
        if (isDsaShown())
            EnrollmentDialogs.createHelpDialog(context, DsaHelper.DsaConfirmListener(context))
    }

    private fun requestAcknowledgement(context: Context) {
        // The wait dialog is handed to the callback, which dismisses it on both success and error.
        val dialog = BaseDialogHelper.createMessageResDialog(context, R.string.dialog_please_wait)
        val efleetApi = EfleetRequest()
        efleetApi.execute(DsaRequestCallback(dialog, context))
    }

    private fun showErrorDialog(context: Context) {
        // Dismiss gets a null listener, so no code here runs for it, and the flag stays set.
        BaseDialogHelper.showTwoButtonDialog(context
                , context.getString(com.solralio.curb.driver.R.string.dsa_acknowledge_error)
                , context.getString(com.solralio.curb.driver.R.string.retry), DsaHelper.DsaRetryListener(context)
                , context.getString(com.solralio.curb.driver.R.string.dismiss), null)

    }

    fun setDsaShown(flag: Boolean) {
        PrefsManager.getInstance().putFlag(key, flag)
    }

    fun isDsaShown(): Boolean {
        return PrefsManager.getInstance().getBoolean(key)
    }

    class DsaConfirmListener(private val context: Context) : com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: com.afollestad.materialdialogs.MaterialDialog, which: com.afollestad.materialdialogs.DialogAction) {
            DsaHelper.requestAcknowledgement(context)
        }
    }

    class DsaRetryListener(private val context: Context) : com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: com.afollestad.materialdialogs.MaterialDialog, which: com.afollestad.materialdialogs.DialogAction) {
            DsaHelper.requestAcknowledgement(context)
        }
    }

    class DsaRequestCallback(private val dialog: com.afollestad.materialdialogs.MaterialDialog, private val context: Context) : ResultCallback2<Any> {
        override fun onError(error: String) {
            dialog.dismiss()
            showErrorDialog(context)
        }

        override fun onSuccess(acknowledgementResponse: Any?) {
            // Writing false makes isDsaShown return false, so later showDsaIfNeeded calls create
            // no dialog.
            setDsaShown(false)
            dialog.dismiss()
        }

    }
}
