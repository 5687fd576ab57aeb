/*
 * Lets the driver enter a manual fare and charge it. Typed amounts go to
 * PaymentManualFareViewModel, and its flows drive the error label, the amount ceiling and whether
 * the field and the button are enabled. The charge button calls onCharge, and a payment-data event
 * from the view model opens AuthPaymentActivity; when that screen returns, onPaymentFinished is
 * called. Other one-shot events from the view model each show an info dialog.
 */
package com.solralio.curb.mpos.fragment

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import com.quarera.driver.basic.helper.BaseDialogHelper
import com.quarera.onboarding.ui.enrollment.fragment.BaseEnrollmentFragment
import com.solralio.curb.driver.R
import com.solralio.curb.fare.viewmodel.PaymentManualFareViewModel
import com.solralio.curb.mpos.activity.TripExtrasActivity
import com.solralio.curb.mpos.view.AmountEditText
import com.solralio.curb.ui.payment.credit.auth.AuthPaymentActivity
import kotlinx.coroutines.flow.collect

class PaymentManualFareFragment : BaseEnrollmentFragment() {

  private val viewModel by viewModels<PaymentManualFareViewModel>()

  private lateinit var btnCharge: Button
  private lateinit var etAmount: AmountEditText
  private lateinit var tvIncorrectAmount: TextView
  private lateinit var vFocusConsumer: View

  override fun getLayoutResId() = R.layout.fragment_payment_manual_fare

  /**
   * bindViews must run first, because the listener and observer setup both read the lateinit view
   * fields and would throw if they were still unassigned.
   */
  override fun initViews() {
    bindViews()
    setupListeners()
    observeViewModel()
  }

  private fun bindViews() {
    etAmount = rootView.findViewById(R.id.et_manual_fare_amount)
    btnCharge = rootView.findViewById(R.id.btn_manual_fare_charge)
    tvIncorrectAmount = rootView.findViewById(R.id.tv_manual_fare_error)
    vFocusConsumer = rootView.findViewById(R.id.v_focus_consumer)
    etAmount.currencySymbol = "$"
  }

  private fun observeViewModel() {
    // Each collector runs only while the view lifecycle is at least STARTED, and its coroutine
    // ends with the view.
    viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
      viewModel.errorMessage.collect { message ->
        tvIncorrectAmount.isVisible = message != null
        tvIncorrectAmount.text = message
      }
    }

    viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
      viewModel.maxAmount.collect {
        etAmount.maxValue = it
      }
    }

    viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
      // Each emission starts AuthPaymentActivity through paymentLauncher, whose callback fires
      // once that activity returns.
      viewModel.paymentDataEvent.asFlow().collect { paymentData ->
        paymentLauncher.launch(
          AuthPaymentActivity.createIntent(requireContext(), paymentData)
        )
      }
    }

    viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
      // setText also fires the afterTextChanged listener, so a reset seed is passed back through
      // setAmount too.
      viewModel.amountReset.asFlow().collect { seed ->
        etAmount.setText(seed.toString())
      }
    }

    viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
      viewModel.pendingEvent.asFlow().collect {
        BaseDialogHelper.showInfoDialog(
          requireContext(),
          getString(R.string.payment_flat_fare_go_online_message)
        )
      }
    }

    viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
      viewModel.busyEvent.asFlow().collect {
        BaseDialogHelper.showInfoDialog(requireContext(), getString(R.string.internet_error))
      }
    }

    viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
      viewModel.readinessEvent.asFlow().collect {
        BaseDialogHelper.showInfoDialog(
          requireContext(),
          getString(R.string.payment_library_init_error)
        )
      }
    }

    viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
      viewModel.paymentEnabled.collect {
        etAmount.isEnabled = it
      }
    }

    viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
      viewModel.chargeEnabled.collect {
        btnCharge.isEnabled = it
      }
    }

    // Status values are not handled here; each one is sent back into the view model.
    viewModel.statusSource.observe(viewLifecycleOwner) {
      viewModel.onStatusChanged(it)
    }
  }

  private fun setupListeners() {
    btnCharge.setOnClickListener {
      viewModel.onCharge()
    }

    // The extras added there go into the fare charged here
    rootView.findViewById<View>(R.id.btn_manual_fare_extras).setOnClickListener {
      startActivity(Intent(requireContext(), TripExtrasActivity::class.java))
    }

    etAmount.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        dismissKeyboard()
      }

      // Returning false leaves the action unconsumed, so the default editor handling still runs
      // after the keyboard is hidden.
      return@setOnEditorActionListener false
    }

    // The listener passes the field's parsed amount, not the raw text. The other two callbacks do
    // nothing.
    etAmount.addTextChangedListener(
      afterTextChanged = {
        viewModel.setAmount(etAmount.amount)
      },
      beforeTextChanged = { _, _, _, _ -> },
      onTextChanged = { _, _, _, _ -> }
    )
  }

  private fun dismissKeyboard() {
    // Hand focus to a placeholder view so the amount field loses it
    vFocusConsumer.requestFocus()
    etAmount.clearFocus()
    // If no InputMethodManager is returned, the hide call is skipped. Flag 0 requests no special
    // hide behaviour.
    ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
      ?.hideSoftInputFromWindow(
        etAmount.windowToken,
        0
      )
  }

  private fun finishFlow() {
    viewModel.onPaymentFinished()
  }

  /**
   * The result code and data are ignored, so a completed or a cancelled payment both end the flow.
   * The launcher is registered during construction, as the Activity Result API requires.
   */
  private var paymentLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
      finishFlow()
    }
}
