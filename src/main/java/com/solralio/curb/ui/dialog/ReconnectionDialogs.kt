/*
 * Builds two untitled dialogs with transparent window backgrounds: one for a failed reconnection,
 * with Cancel and Retry, and one shown while reconnecting, with only Cancel. Each button's
 * listener only invokes its callback, so dismissing the dialog is left to the caller or the
 * callback, and the dialog is returned unshown.
 */
package com.solralio.curb.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.solralio.curb.driver.R

object ReconnectionDialogs {

    fun createFailedReconnectionDialog(context: Context, messageRes: Int?, onCancelClicked: () -> Unit, onRetryClicked: () -> Unit): Dialog {
        val dialog = Dialog(context)
        // Has to run before setContentView; Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        // Inflated without a parent, so layout attributes on the layout's root element are not
        // applied by this call.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_failed_reconnection, null, false)
        // A null messageRes keeps whatever text the layout defines.
        messageRes?.let {
            (view.findViewById(R.id.tv_failed_reconnection_message) as TextView).setText(it)
        }
        (view.findViewById(R.id.btn_dialog_failed_reconnection_cancel) as Button).setOnClickListener(ReconnectionFailedCancelListener(onCancelClicked))
        (view.findViewById(R.id.btn_dialog_failed_reconnection_retry) as Button).setOnClickListener(ReconnectionFailedRetryListener(onRetryClicked))
        dialog.setContentView(view)
        return dialog
    }

    fun createReconnectingDialog(context: Context, onCancelClicked: () -> Unit): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_reconnecting, null, false)
        (view.findViewById(R.id.btn_dialog_reconnecting_cancel) as Button).setOnClickListener(ReconnectingCancelListener(onCancelClicked))
        dialog.setContentView(view)
        return dialog
    }

    /**
     * Forwards each click to the stored lambda and ignores the clicked view.
     */
    private class ReconnectionFailedCancelListener(private val onCancelClicked: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            onCancelClicked()
        }
    }

    private class ReconnectionFailedRetryListener(private val onRetryClicked: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            onRetryClicked()
        }
    }

    private class ReconnectingCancelListener(private val onCancelClicked: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            onCancelClicked()
        }
    }
}
