/*
 * Binds a payment view model to one screen: onCreated builds the views, subscribes to the view
 * model's streams and, on a fresh start only, calls abortPayment. Each stream is collected while
 * the activity is started and routed to a subclass hook, to the attached ProgressView, to
 * finishing with a result, or to showing or hiding a reconnection dialog. Back presses and
 * setCancelEnabled both go through the view model's interaction lock, and onDestroy reports the
 * screen's end to the view model.
 */
package com.solralio.curb.payment.events

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.solralio.curb.driver.R
import com.solralio.curb.payment.model.PaymentData
import com.solralio.curb.ui.progress.ProgressView
import com.solralio.curb.ui.dialog.ReconnectionDialogs
import kotlinx.coroutines.flow.collect
import j.c.f.r.base.BaseActivity

/**
 * Base class for payment activities, using a dedicated {@link BaseCreditPaymentViewModel}
 */
abstract class BasePaymentActivity<VM : BaseCreditPaymentViewModel> : BaseActivity(), ProgressListener {
    /**
     * Must be usable by the time onCreated runs, because observeViewModel and abortPayment use it
     * there.
     */
    abstract val viewModel: VM
    /**
     * Set only by attachView; until then sendMessage drops every message.
     */
    private var listener: ProgressView? = null
    private var cancelDialog: Dialog? = null
    private var reconnectDialog: Dialog? = null

    private fun sendMessage(message: String) {
        if (message.isBlank()) return
        listener?.showMessage(message)
    }

    private fun showReconnectDialog(show: Boolean, messageType: Int) {
        // The current dialog is cancelled first, so each emission replaces it rather than stacking
        // another, and a false value just closes it.
        reconnectDialog?.cancel()
        reconnectDialog = null
        if (show) {
            // Type 0 picks the reconnect text; any other value picks the confirm-code text.
            val message = when (messageType) {
                0 -> R.string.failed_reconnect_message //reconnect
                else -> R.string.failed_reconnect_message_confirm_code //confirm code
            }
            // If the factory returns null, nothing is shown and the field stays null.
            reconnectDialog = ReconnectionDialogs.createFailedReconnectionDialog(
                this,
                message,
                { viewModel.cancelPayment() },
                { viewModel.onManualRetry() }
            )?.also {
                it.show()
            }
        }
    }

    private fun showCancelDialog(show: Boolean) {
        cancelDialog?.cancel()
        cancelDialog = null
        if (show) {
            // Same replace-then-maybe-show pattern, driven by getReconnectEnabled; its only action
            // cancels the payment.
            cancelDialog = ReconnectionDialogs.createReconnectingDialog(
                this,
                { viewModel.cancelPayment() }
            )?.also {
                it.show()
            }
        }
    }

    override fun attachView(progressView: ProgressView?) {
        listener = progressView
    }

    override fun notifyReady() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun notifyCancelled() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        setupViews()
        observeViewModel()
        // IDLE starts the connection; set once per new screen, not on every resume, so a running
        // payment is not restarted.
        if (savedInstanceState == null) {
            viewModel.abortPayment()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun setCancelEnabled(enabled: Boolean) {
        // Enabling cancel unlocks interaction, which onBackPressed reads through isInteractive.
        viewModel.setInteractionLocked(!enabled)
    }

    protected open fun observeViewModel() {
        viewModel.getDeviceState().observe(this, {
            // Null device states are ignored.
            it?.let(viewModel::onDeviceStateChanged)
        })
        viewModel.run {
            // launchWhenStarted suspends collection while the activity is stopped, so dialogs,
            // messages and finish calls only run while it is started.
            lifecycleScope.launchWhenStarted {
                getConnectingSignal().asFlow().collect { }
            }
            lifecycleScope.launchWhenStarted {
                getDisconnectedSignal().asFlow().collect { notifyCancelled() }
            }
            lifecycleScope.launchWhenStarted {
                getPaymentDataEvents().asFlow().collect { onPaymentData(it) }
            }
            lifecycleScope.launchWhenStarted {
                // A null failure message reaches the subclass as an empty string.
                getFailureMessages().asFlow().collect { showMessage(it.orEmpty()) }
            }
            lifecycleScope.launchWhenStarted {
                getReadySignal().asFlow().collect { showSuccess() }
            }
            lifecycleScope.launchWhenStarted {
                getCancelledEvents().asFlow().collect { notifyReady() }
            }
            lifecycleScope.launchWhenStarted {
                getMessageFlow().collect { sendMessage(it) }
            }
            lifecycleScope.launchWhenStarted {
                // Pops every entry on the fragment back stack, including the bottom one.
                getDismissSignal().asFlow().collect { supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE) }
            }
            lifecycleScope.launchWhenStarted {
                getReconnectEnabled().asFlow().collect { showCancelDialog(it) }
            }
            lifecycleScope.launchWhenStarted {
                // The pair's first value is the show flag and the second the message type.
                getReconnectState().asFlow().collect { showReconnectDialog(it.first, it.second) }
            }
        }
    }

    override fun onBackPressed() {
        // While interaction is locked, back presses are swallowed.
        if (viewModel.isInteractive()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, and also when the activity is recreated after a
        // configuration change, in which case abortPayment is not called again because
        // savedInstanceState is non-null.
        viewModel.onScreenFinished()
        super.onDestroy()
    }

    protected abstract fun setupViews()
    protected abstract fun showMessage(message: String)
    protected abstract fun onPaymentData(transaction: PaymentData)
    abstract fun showSuccess()

    override fun getLayoutId() = R.layout.activity_payment
}
