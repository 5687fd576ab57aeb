/*
 * Builds three borderless Dialogs that cannot be dismissed by back press or outside touch: a
 * progress dialog with cancel, a failed-connection prompt with cancel and retry, and a removal
 * prompt with yes and no. Each factory follows the same steps: drop the title, make the window
 * background transparent, turn off cancelling, inflate a view binding, wire its buttons to small
 * listener classes, and set the binding's root as content. The dialogs are returned unshown. None
 * of the listeners dismisses its dialog, so it stays open until the caller dismisses it.
 */
package com.solralio.curb.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import com.solralio.curb.databinding.DialogAddPaymentMethodBinding
import com.solralio.curb.databinding.DialogFailedConnectionBinding
import com.solralio.curb.databinding.DialogRemovePaymentDeviceBinding
import com.solralio.curb.driver.R
import com.solralio.curb.ui.widget.ShimmerBarDrawable

object PaymentDialogs {

    fun createAddPaymentMethodDialog(
        context: Context,
        messageResId: Int,
        onCancelClicked: () -> Unit
    ): Dialog {
        return Dialog(context).apply {
            // Must run before setContentView below, because Android rejects window feature
            // requests once content has been set.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A transparent window background leaves only the inflated layout's own drawing
            // visible, without the default dialog frame.
            window!!.setBackgroundDrawableResource(R.color.transparent)
            // Blocks both the back button and outside touches from closing the dialog, so it ends
            // only through its buttons' callbacks or a dismiss call by the owner.
            setCancelable(false)

            val layoutInflater = LayoutInflater.from(context)
            DialogAddPaymentMethodBinding.inflate(layoutInflater).let { binding ->

                with(binding) {
                    progress.indeterminateDrawable = ShimmerBarDrawable()
                    message.setText(messageResId)
                    // Tapping cancel only runs onCancelClicked; the dialog stays up until the
                    // caller dismisses it.
                    cancel.setOnClickListener(ProgressCancelClickListener(context, messageResId, onCancelClicked))
                }

                setContentView(binding.root)
            }
        }
    }

    fun createFailedConnectionDialog(
        context: Context,
        onCancelClicked: () -> Unit,
        onRetryClicked: () -> Unit
    ): Dialog {
        return Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window!!.setBackgroundDrawableResource(R.color.transparent)
            setCancelable(false)

            val layoutInflater = LayoutInflater.from(context)
            DialogFailedConnectionBinding.inflate(layoutInflater).let { binding ->

                with(binding) {
                    // Each listener is handed both callbacks but invokes one: cancel runs
                    // onCancelClicked and retry runs onRetryClicked.
                    btnDialogFailedConnectionCancel.setOnClickListener(FailedCancelClickListener(context, onCancelClicked, onRetryClicked))
                    btnDialogFailedConnectionRetry.setOnClickListener(FailedRetryClickListener(context, onCancelClicked, onRetryClicked))
                }

                setContentView(binding.root)
            }
        }
    }

    fun createRemovePaymentDeviceDialog(
        context: Context,
        onYesClicked: () -> Unit,
        onNoClicked: () -> Unit
    ): Dialog {
        return Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window!!.setBackgroundDrawableResource(R.color.transparent)
            setCancelable(false)

            val layoutInflater = LayoutInflater.from(context)
            DialogRemovePaymentDeviceBinding.inflate(layoutInflater).let { binding ->

                with(binding) {
                    // Yes runs onYesClicked and no runs onNoClicked, whatever the other callback
                    // does.
                    btnRemovePaymentDeviceYes.setOnClickListener(RemoveYesClickListener(context, onYesClicked, onNoClicked))
                    btnRemovePaymentDeviceNo.setOnClickListener(RemoveNoClickListener(context, onYesClicked, onNoClicked))
                }

                setContentView(binding.root)
            }
        }
    }

    /**
     * Forwards any tap to onCancelClicked without looking at the clicked view.
     */
    private class ProgressCancelClickListener(
        private val context: Context,
        private val messageResId: Int,
        private val onCancelClicked: () -> Unit
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            onCancelClicked()
        }
    }

    private class FailedCancelClickListener(
        private val context: Context,
        private val onCancelClicked: () -> Unit,
        private val onRetryClicked: () -> Unit
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            onCancelClicked()
        }
    }

    private class FailedRetryClickListener(
        private val context: Context,
        private val onCancelClicked: () -> Unit,
        private val onRetryClicked: () -> Unit
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            onRetryClicked()
        }
    }

    private class RemoveYesClickListener(
        private val context: Context,
        private val onYesClicked: () -> Unit,
        private val onNoClicked: () -> Unit
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            onYesClicked()
        }
    }

    private class RemoveNoClickListener(
        private val context: Context,
        private val onYesClicked: () -> Unit,
        private val onNoClicked: () -> Unit
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            onNoClicked()
        }
    }
}
