/*
 * Lists payment devices and turns taps into view model calls, whose flows and events in turn drive
 * the list, the dialogs and navigation. Settings clicks select a device, item clicks request a
 * connection test, and the add button asks for the add-device screen; the resulting events reach
 * the hosting activity only if it implements DeviceSelectionNavigator. Every collector is scoped
 * to the view lifecycle. onResume calls start on each resume, and onDestroyView detaches the
 * adapter, dismisses dialogs and stops discovery.
 */
package com.solralio.curb.ui.device.selection.adapter

import android.app.Dialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import com.quarera.driver.basic.helper.BaseDialogHelper
import com.solralio.curb.databinding.FragmentPaymentDeviceSelectionBinding
import com.solralio.curb.dialog.PaymentDialogs
import com.solralio.curb.driver.R
import com.solralio.curb.ui.base.activity.BaseBindingFragment
import com.solralio.curb.ui.device.selection.DeviceSelectionNavigator
import kotlinx.coroutines.flow.collect

class PaymentDeviceSelectionFragment : BaseBindingFragment<FragmentPaymentDeviceSelectionBinding>() {

    private val viewModel by viewModels<PaymentDeviceSelectionViewModel>()

    /**
     * Created once per fragment instance, so it outlives each view; onDestroyView unsets it from
     * the RecyclerView.
     */
    private val adapter = PaymentDeviceAdapter()
    /**
     * At most one instance of each dialog is held, because each show method dismisses the previous
     * one before creating another.
     */
    private var switchingDialog: Dialog? = null
    private var confirmDialog: Dialog? = null

    override fun getBindingClass() = FragmentPaymentDeviceSelectionBinding::class

    override fun initViews() {
        setupRecycler()
        bindListeners()
        observeViewModel()
    }

    private fun setupRecycler() {
        binding.rvPaymentDevices.adapter = adapter
    }

    private fun bindListeners() {
        adapter.setOnSettingsClickListener { device ->
            viewModel.onPaymentDeviceSelected(device)
        }

        adapter.setOnItemClickListener { device ->
            viewModel.onOpenConnectionTest(device)
        }

        binding.fabAddDevice.setOnClickListener {
            viewModel.onAddNewPaymentDevice()
        }

        binding.navBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun observeViewModel() {
        // launchWhenStarted suspends this collector while the view is below STARTED and cancels it
        // when the view lifecycle is destroyed, so updates never reach a dead binding.
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.devices.collect {
                adapter.setPaymentDevices(it)
            }
        }
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            // If the activity doesn't implement DeviceSelectionNavigator, the event is consumed
            // and nothing opens.
            viewModel.connectionTestEvent.asFlow().collect {
                (activity as? DeviceSelectionNavigator)?.openDeviceConnection(it)
            }
        }
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.toastMessage.asFlow().collect {
                BaseDialogHelper.showInfoDialog(requireContext(), it)
            }
        }
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.addNewDeviceEvent.asFlow().collect {
                (activity as? DeviceSelectionNavigator)?.showAddDevice()
            }
        }
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            // Each true emission rebuilds the switching dialog, and false only closes it.
            viewModel.loading.collect {
                showSwitchingDialog(it)
            }
        }
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.showError.collect {
                showConfirmDialog(it)
            }
        }
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.incorrectTerminalIdEvent.asFlow().collect {
                BaseDialogHelper.showInfoDialog(requireContext(), getString(R.string.connected_to_incorrect_device))
            }
        }
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.fetchTokensErrorEvent.asFlow().collect {
                BaseDialogHelper.showMessage(requireContext(), getString(R.string.check_internet_connection))
            }
        }
        // Store changes are observed as LiveData and passed straight back to the view model, which
        // decides what the flows above emit next.
        viewModel.paymentDeviceStore.observe(viewLifecycleOwner, Observer {
            viewModel.onPaymentDeviceState(it)
        })
    }

    private fun showConfirmDialog(show: Boolean) {
        // Dismissing first means false closes the dialog and a repeated true replaces it rather
        // than stacking a second one.
        confirmDialog?.dismiss()
        if (show) {
            confirmDialog = PaymentDialogs.createFailedConnectionDialog(
                context = requireContext(),
                onCancelClicked = { viewModel.onCancel() },
                onRetryClicked = { viewModel.onTryAgain() }
            )
            confirmDialog?.show()
        }
    }


    private fun showSwitchingDialog(show: Boolean) {
        switchingDialog?.dismiss()
        if (show) {
            switchingDialog = PaymentDialogs.createAddPaymentMethodDialog(
                context = requireContext(),
                messageResId = R.string.switching_payment_method_message,
                onCancelClicked = { viewModel.onCancel() }
            )
            switchingDialog?.show()
        }
    }

    override fun onDestroyView() {
        // Cleared before the view is torn down so the long-lived adapter holds no link to the old
        // RecyclerView.
        binding.rvPaymentDevices.adapter = null
        super.onDestroyView()
        switchingDialog?.dismiss()
        confirmDialog?.dismiss()
        // Pairs with start in onResume; discovery restarts on the next resume.
        viewModel.stopDiscovery()
    }

    override fun onResume() {
        super.onResume()
        viewModel.start()
    }
}
