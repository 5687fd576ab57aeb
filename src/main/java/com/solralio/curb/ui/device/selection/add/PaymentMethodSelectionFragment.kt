/*
 * Lists the payment device types from the view model and lets the user pick one. initViews
 * attaches the adapter and its tap handler and starts the observers before asking the view model
 * to load, so the first list emission finds the adapter ready. Each view-model stream drives one
 * UI effect: the list contents, an adding dialog, a failed-connection dialog with cancel and
 * retry, navigation to device details through the hosting activity, and a connectivity message.
 * Leaving the view dismisses both dialogs and resets the view model.
 */
package com.solralio.curb.ui.device.selection.add

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import com.quarera.driver.basic.helper.BaseDialogHelper
import com.solralio.curb.databinding.FragmentPaymentMethodSelectionBinding
import com.solralio.curb.dialog.PaymentDialogs
import com.solralio.curb.driver.R
import com.solralio.curb.ui.base.activity.BaseBindingFragment
import com.solralio.curb.ui.device.selection.DeviceSelectionNavigator
import kotlinx.coroutines.flow.collect
import kotlin.reflect.KClass

class PaymentMethodSelectionFragment :
    BaseBindingFragment<FragmentPaymentMethodSelectionBinding>() {

    private val viewModel: PaymentMethodSelectionViewModel by viewModels()
    private var adapter = PaymentMethodAdapter()
    private var addingDialog: Dialog? = null
    private var processingDialog: Dialog? = null

    override fun getBindingClass(): KClass<FragmentPaymentMethodSelectionBinding> =
        FragmentPaymentMethodSelectionBinding::class

    override fun initViews() {
        setupRecyclerView()
        setupNavigation()
        observeViewModel()
        viewModel.loadDeviceTypes()
    }

    private fun setupNavigation() {
        binding.navBack.setOnClickListener { requireActivity().onBackPressed() }
        adapter.setOnItemClick { paymentDeviceType ->
            viewModel.selectPaymentDevice(paymentDeviceType)
        }
    }

    private fun setupRecyclerView() = with(binding) {
        rvPaymentMethods.adapter = adapter
    }

    private fun observeViewModel() {
        // Each collector runs only while the view is at least started, and it ends with the view's
        // lifecycle.
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.deviceTypes.collect { paymentMethods ->
                adapter.submitList(paymentMethods)
            }
        }
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.processing.collect { show ->
                showAddDialog(show)
            }
        }
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.failed.collect { show ->
                showProcessingDialog(show)
            }
        }
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            // The value reaches the host only when the activity implements
            // DeviceSelectionNavigator; otherwise it is dropped.
            viewModel.selectedDeviceId.asFlow().collect { deviceName ->
                (activity as? DeviceSelectionNavigator)
                    ?.showDeviceDetails(deviceName)
            }
        }
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.fetchTokensError.asFlow().collect {
                BaseDialogHelper.showMessage(requireContext(), getString(R.string.check_internet_connection))
            }
        }
        // Payment state updates are passed straight back to the view model and are observed only
        // while the view is alive.
        viewModel.paymentState.observe(viewLifecycleOwner) { model ->
            viewModel.handlePaymentDeviceState(model)
        }
    }

    private fun showAddDialog(show: Boolean) {
        // The earlier dialog is dismissed before a new one is created, so repeated true emissions
        // do not stack dialogs; false only dismisses.
        addingDialog?.dismiss()
        if (show) {
            val context = requireContext()
            addingDialog = PaymentDialogs.createAddPaymentMethodDialog(
                context,
                R.string.adding_payment_method_message
            ) {
                viewModel.cancel()
            }
            addingDialog?.show()
        }
    }

    private fun showProcessingDialog(show: Boolean) {
        // This dialog follows the failed flow, and its two callbacks map to cancel and retry on
        // the view model.
        processingDialog?.dismiss()
        if (show) {
            val context: Context = requireContext()
            processingDialog =
                PaymentDialogs.createFailedConnectionDialog(context, {
                    viewModel.cancel()
                }, {
                    viewModel.retry()
                })
            processingDialog?.show()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        addingDialog?.dismiss()
        processingDialog?.dismiss()

        // The view model is scoped to the fragment and can outlive this view, so it is reset each
        // time the view is destroyed.
        viewModel.reset()
    }
}
