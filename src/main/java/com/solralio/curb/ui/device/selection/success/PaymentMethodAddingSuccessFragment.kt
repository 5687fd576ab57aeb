/*
 * Shows a confirmation screen after a payment method is added for a named device. Factory.create
 * puts the device name in the arguments, and initViews reads it and has the view model format the
 * message. The fragment collects the message and navigation flows while its view is started. Both
 * buttons send the same navigation event, which asks the host activity to go back.
 */
package com.solralio.curb.ui.device.selection.success

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import com.solralio.curb.databinding.FragmentPaymentMethodAddingSuccessBinding
import com.solralio.curb.ui.base.activity.BaseBindingFragment
import com.solralio.curb.ui.device.selection.DeviceSelectionNavigator
import kotlinx.coroutines.flow.collect

class PaymentMethodAddingSuccessFragment : BaseBindingFragment<FragmentPaymentMethodAddingSuccessBinding>() {

    private val viewModel: PaymentMethodAddingSuccessViewModel by viewModels()

    override fun getBindingClass() = FragmentPaymentMethodAddingSuccessBinding::class

    override fun initViews() {
        // Throws if the fragment was built without create, because the name is needed for the
        // message.
        val paymentDeviceName =
            requireArguments().getString(NAME_EXTRA) ?: throw IllegalStateException("Device name wasn't provided")

        viewModel.showSuccessMessage(paymentDeviceName)

        binding.navBack.setOnClickListener { viewModel.onNavBack() }
        binding.btnOk.setOnClickListener { viewModel.onDone() }

        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.messageFlow.collect {
                binding.tvMessage.text = it
            }
        }

        // The host activity decides where to go once the user leaves this screen
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            // If the activity does not implement DeviceSelectionNavigator, the event is consumed
            // and nothing happens.
            viewModel.navigationEvent.asFlow()
                .collect {
                    (activity as? DeviceSelectionNavigator)?.goBack()
                }
        }
    }

    companion object Factory {
        private const val NAME_EXTRA = "NAME_EXTRA"

        fun create(paymentDeviceName: String) =
            PaymentMethodAddingSuccessFragment().apply {
                arguments = bundleOf(NAME_EXTRA to paymentDeviceName)
            }
    }

}
