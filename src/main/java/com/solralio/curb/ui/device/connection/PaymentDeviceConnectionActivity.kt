/*
 * Shows one payment device's details and runs its connect, retry and remove flows. onCreateContent
 * finds the views, wires clicks to the view model, subscribes to the view model's flows and then
 * starts it with the device id from the intent extra, which is -1 when the extra is absent. Each
 * state flow sets a text, a colour, a visibility or one of three dialogs. Event flows close the
 * screen or show one-off messages. The deviceState LiveData is fed back into the view model, and
 * onDestroy dismisses the dialogs before releasing the view model.
 */
package com.solralio.curb.ui.device.connection

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import j.c.f.r.base.BaseActivity
import com.quarera.driver.basic.helper.BaseDialogHelper
import com.solralio.curb.dialog.PaymentDialogs
import com.solralio.curb.driver.R
import com.solralio.curb.mpos.utils.collectFlow

class PaymentDeviceConnectionActivity : BaseActivity() {

    private val viewModel: PaymentDeviceConnectionViewModel by viewModels()

    private lateinit var tvDeviceName: TextView
    private lateinit var tvDeviceModelNumber: TextView
    private lateinit var tvDeviceStatus: TextView
    private lateinit var btnConnect: Button

    private lateinit var navBack: ImageView
    private lateinit var btnRemove: Button

    private var testingDialog: Dialog? = null
    private var retryDialog: Dialog? = null
    private var actionDialog: Dialog? = null

    override fun getLayoutResId(): Int = R.layout.activity_payment_device_connection

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        findViews()
        bindClickListeners()
        observeState()
        // start runs only after observeState, so every subscription is already registered when the
        // view model begins work.
        viewModel.start(deviceId = intent.getIntExtra(PAYMENT_DEVICE_ID_EXTRA, -1))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val result = super.onCreateOptionsMenu(menu)
        // The action bar's item, as the main screen has it: here with a back arrow.
        menuInflater.inflate(R.menu.mn_general, menu)
        // actionView is asserted non-null. Its back arrow is made visible and does the same as
        // navBack.
        menu.findItem(R.id.sw_state).actionView!!.findViewById<ImageView>(R.id.ivBack).apply {
            visibility = View.VISIBLE

            setOnClickListener {
                onBackPressed()
            }
        }

        // INVISIBLE rather than GONE keeps the logo's space in the bar, so the layout of the other
        // items does not shift.
        menu.findItem(R.id.sw_state).actionView!!.findViewById<TextView>(R.id.tvCurbLogo).visibility = View.INVISIBLE
        return result
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any of the three dialogs may still be null if it was never shown. Open ones are
        // dismissed while the activity goes away, and the view model is released last.
        retryDialog?.dismiss()
        testingDialog?.dismiss()
        actionDialog?.dismiss()
        viewModel.release()
    }

    private fun findViews() {
        tvDeviceName = findViewById(R.id.tv_payment_device_connection_name)
        tvDeviceModelNumber = findViewById(R.id.tv_payment_device_connection_model)
        tvDeviceStatus = findViewById(R.id.tv_payment_device_connection_status)
        btnConnect = findViewById(R.id.btn_payment_device_connection_action)
        val progressLayout: FrameLayout = findViewById(R.id.fl_payment_device_connection_progress)
        navBack = findViewById(R.id.nav_back)
        btnRemove = findViewById(R.id.btn_remove)
    }

    private fun bindClickListeners() {
        navBack.setOnClickListener { onBackPressed() }
        btnConnect.setOnClickListener { viewModel.connect() }
        // Remove does not act at once. It only asks the view model to raise the confirmation,
        // which arrives back through removeDialogVisible.
        btnRemove.setOnClickListener { viewModel.showRemoveConfirmation() }
    }

    private fun observeState() {
        collectFlow(viewModel.serialNumber) { serialNumber ->
            tvDeviceName.text = serialNumber
        }
        collectFlow(viewModel.modelLabel) { label ->
            tvDeviceModelNumber.text = label
        }
        collectFlow(viewModel.statusText) { status ->
            tvDeviceStatus.text = status
        }
        // A null colour resource leaves the status text's previous colour unchanged.
        collectFlow(viewModel.statusColor) { colorRes ->
            colorRes?.let { tvDeviceStatus.setTextColor(getColor(it)) }
        }
        collectFlow(viewModel.actionEnabled) { enabled ->
            btnConnect.visibility = if (enabled) View.VISIBLE else View.GONE
        }
        collectFlow(viewModel.errorVisible) { visible ->
            updateRetryDialog(visible)
        }
        collectFlow(viewModel.loading) { isLoading ->
            updateTestingDialog(isLoading)
        }

        // A removed device leaves nothing to show, so the screen closes.
        collectFlow(viewModel.removedEvent) {
            finish()
        }

        collectFlow(viewModel.removeDialogVisible) { visible ->
            updateActionDialog(visible)
        }

        collectFlow(viewModel.terminalRetryEvent) {
            BaseDialogHelper.showInfoDialog(this@PaymentDeviceConnectionActivity, getString(R.string.connected_to_incorrect_device))
        }

        collectFlow(viewModel.tokenRetryEvent) {
            BaseDialogHelper.showMessage(this@PaymentDeviceConnectionActivity, getString(R.string.check_internet_connection))
        }

        // The LiveData is tied to this activity's lifecycle. Each value is handed straight back to
        // the view model, which owns the mapping to the flows above.
        viewModel.deviceState.observe(this) { deviceState ->
            viewModel.updateDeviceState(deviceState)
        }
    }

    private fun updateTestingDialog(show: Boolean) {
        // Each updater first dismisses the current dialog. A repeated true therefore replaces the
        // dialog rather than stacking a second one, and false only dismisses.
        testingDialog?.dismiss()
        if (show) {
            testingDialog = PaymentDialogs.createAddPaymentMethodDialog(
                context = this,
                messageResId = R.string.testing_connection_method_message,
            ) {
                // Closing the testing dialog through its callback resets the connection attempt.
                viewModel.resetConnection()
            }
            testingDialog?.show()
        }
    }

    private fun updateRetryDialog(show: Boolean) {
        retryDialog?.dismiss()
        if (show) {
            // Cancel drops the attempt through resetConnection, while retry starts another through
            // retryConnection.
            retryDialog = PaymentDialogs.createFailedConnectionDialog(
                context = this,
                onCancelClicked = {
                    viewModel.resetConnection()
                },
                onRetryClicked = {
                    viewModel.retryConnection()
                }
            )
            retryDialog?.show()
        }
    }

    private fun updateActionDialog(show: Boolean) {
        actionDialog?.dismiss()
        if (show) {
            // Both answers go to the view model. Yes approves the removal, and No asks it to hide
            // the confirmation.
            actionDialog = PaymentDialogs.createRemovePaymentDeviceDialog(
                context = this,
                onYesClicked = {
                    viewModel.onRemoveApproved()
                },
                onNoClicked = {
                    viewModel.hideRemoveConfirmation()
                },
            )
            actionDialog?.show()
        }
    }

    companion object {
        private const val PAYMENT_DEVICE_ID_EXTRA = "PAYMENT_DEVICE_ID_EXTRA"

        /**
         * Builds the intent under the same key that onCreateContent reads the id from.
         */
        fun createIntent(
            context: Context,
            paymentDeviceId: Int,
        ): Intent {
            return Intent(context, PaymentDeviceConnectionActivity::class.java)
                .putExtra(PAYMENT_DEVICE_ID_EXTRA, paymentDeviceId)
        }
    }
}
