/*
 * Lets the user choose email or phone as the receipt channel, forwards that choice and every text
 * edit to EreceiptViewModel, and reacts to the view model's flows. newInstance stores
 * EreceiptParams in the arguments bundle. initViews binds the views, wires the listeners and
 * subscribes to the view model, and only then reads those params and calls start. Radio buttons
 * and field focus both lead into selectEmail or selectPhone, which leave only the chosen button
 * checked. On completion, control goes to whichever host interface the activity implements, with
 * the cash navigator tried first.
 */
package com.solralio.curb.ereceipt

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.quarera.onboarding.ui.enrollment.fragment.BaseEnrollmentFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.solralio.curb.driver.R
import com.solralio.curb.mpos.utils.collectFlow
import com.solralio.curb.ui.payment.cash.CashPaymentNavigator
import com.solralio.curb.ui.payment.credit.auth.AuthPaymentCallbacks

class EreceiptFragment : BaseEnrollmentFragment() {
    companion object {
        /**
         * Bundle key written by newInstance and read back in initViews, so both sides must use
         * this same constant.
         */
        private const val ERECEIPT_PARAMS_ARG = "ERECEIPT_PARAMS_ARG"

        fun newInstance(ereceiptParams: EreceiptParams): EreceiptFragment =
            EreceiptFragment().apply {
                arguments = bundleOf(ERECEIPT_PARAMS_ARG to ereceiptParams)
            }
    }

    private val viewModel: EreceiptViewModel by viewModels()
    /**
     * Set in onAttach only when the host activity implements the interface and cleared in
     * onDetach, so every use goes through a null-checked call.
     */
    private var cashNavigator: CashPaymentNavigator? = null
    private var authCallbacks: AuthPaymentCallbacks? = null

    private lateinit var tilEmail: TextInputLayout
    private lateinit var etEmail: TextInputEditText
    private lateinit var rbEmail: RadioButton
    private lateinit var tilPhone: TextInputLayout
    private lateinit var etPhone: TextInputEditText
    private lateinit var rbPhone: RadioButton
    private lateinit var btnConfirm: Button
    private lateinit var btnCancel: Button

    override fun getLayoutResId(): Int = R.layout.fragment_ereceipt

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host may implement either interface, both or neither, so each one is checked on its
        // own.
        if (context is CashPaymentNavigator) {
            cashNavigator = context
        }
        if (context is AuthPaymentCallbacks) {
            authCallbacks = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        cashNavigator = null
        authCallbacks = null
    }

    override fun initViews() {
        super.initViews()
        // The views must be bound before the listeners and collectors touch these lateinit fields.
        bindViews()
        setListeners()
        observeViewModel()
        cashNavigator?.setBackBlocked(true)
        authCallbacks?.setCancelEnabled(true)

        // Missing or wrongly typed arguments throw here instead of starting the view model with no
        // params.
        val ereceiptParams = arguments?.getSerializable(ERECEIPT_PARAMS_ARG) as? EreceiptParams
            ?: throw IllegalStateException("Transaction id wasn't provided")

        // All flow collectors are registered before start is called.
        viewModel.start(ereceiptParams)
    }

    private fun setListeners() {
        // Focusing a field selects its channel, just as checking its radio button does.
        etEmail.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus -> if (hasFocus) selectEmail() }
        etPhone.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus -> if (hasFocus) selectPhone() }
        rbEmail.setOnCheckedChangeListener { _, isChecked -> if (isChecked) selectEmail() }
        rbPhone.setOnCheckedChangeListener { _, isChecked -> if (isChecked) selectPhone() }
        // Only afterTextChanged does any work: each edit sends the field's whole text to the view
        // model.
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setEmail(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int, before: Int, count: Int
            ) {
            }
        })
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setPhone(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int, before: Int, count: Int
            ) {
            }
        })
        btnConfirm.setOnClickListener { viewModel.onConfirm() }
        btnCancel.setOnClickListener { viewModel.onCancel() }
    }

    /**
     * Clears both buttons first so that only email stays checked. It then passes the current email
     * text to the view model, turning null text into an empty string.
     */
    private fun selectEmail() {
        clearRadioSelection()
        rbEmail.isChecked = true
        etEmail.requestFocus()
        viewModel.enableEmail(etEmail.text?.toString().orEmpty())
    }

    /**
     * Mirrors selectEmail for the phone field and its radio button.
     */
    private fun selectPhone() {
        clearRadioSelection()
        rbPhone.isChecked = true
        etPhone.requestFocus()
        viewModel.enablePhone(etPhone.text?.toString().orEmpty())
    }

    private fun clearRadioSelection() {
        rbEmail.isChecked = false
        rbPhone.isChecked = false
    }

    private fun bindViews() {
        tilEmail = rootView.findViewById(R.id.til_receipt_email)
        etEmail = rootView.findViewById(R.id.tiet_receipt_email)
        rbEmail = rootView.findViewById(R.id.rb_receipt_email)
        tilPhone = rootView.findViewById(R.id.til_receipt_phone)
        etPhone = rootView.findViewById(R.id.tiet_receipt_phone)
        rbPhone = rootView.findViewById(R.id.rb_receipt_phone)
        btnConfirm = rootView.findViewById(R.id.btn_receipt_confirm)
        btnCancel = rootView.findViewById(R.id.btn_receipt_cancel)
    }

    private fun observeViewModel() {
        collectFlow(viewModel.completedEvent) {
            onCompleted()
        }
        collectFlow(viewModel.emailError) {
            // A null value clears the error shown under the field.
            tilEmail.error = it
        }
        collectFlow(viewModel.phoneError) {
            tilPhone.error = it
        }
        // A start event makes email the default channel.
        collectFlow(viewModel.startEvent) {
            selectEmail()
        }
    }

    /**
     * The auth callback is reached only when the cash expression gives null, for example when no
     * cash navigator is attached.
     */
    private fun onCompleted() {
        cashNavigator?.showDetails()
            ?: authCallbacks?.onAuthFailed()
    }
}
