/*
 * Hosts the payment-device selection flow in one fragment container and implements
 * DeviceSelectionNavigator for the fragments inside it. The device list comes first, and adding a
 * device pushes a fragment onto the back stack. Showing details or going back clears the back
 * stack before replacing the container's content, and opening a connection starts a separate
 * activity.
 */
package com.solralio.curb.ui.device.selection

import android.os.Bundle
import j.c.f.r.base.BaseActivity
import com.solralio.curb.driver.R
import com.solralio.curb.fare.util.replaceFragment
import com.solralio.curb.ui.device.connection.PaymentDeviceConnectionActivity
import com.solralio.curb.ui.device.selection.add.PaymentMethodSelectionFragment
import com.solralio.curb.ui.device.selection.adapter.PaymentDeviceSelectionFragment
import com.solralio.curb.ui.device.selection.success.PaymentMethodAddingSuccessFragment

class PaymentDeviceSelectionActivity : BaseActivity(), DeviceSelectionNavigator {

    override fun getLayoutResId(): Int = R.layout.activity_device_selection

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)

        // Only on first creation, because after recreation the FragmentManager restores the
        // existing fragment and adding one again would show a duplicate.
        if (savedInstanceState == null) replaceFragment(PaymentDeviceSelectionFragment(), R.id.frame_container, false)
    }

    override fun showAddDevice() {
        // Kept on the back stack so Back returns to the device list.
        replaceFragment(PaymentMethodSelectionFragment(), R.id.frame_container, true)
    }

    override fun openDeviceConnection(deviceId: Int) = startActivity(PaymentDeviceConnectionActivity.createIntent(this, deviceId))

    override fun showDeviceDetails(name: String) {
        // Drops every stacked entry, such as the add-device picker, so Back from the success
        // screen cannot return to it.
        supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        replaceFragment(
            fragment = PaymentMethodAddingSuccessFragment.create(name),
            resId = R.id.frame_container,
            addToBackStack = false
        )
    }

    override fun goBack() = showDeviceList()

    private fun showDeviceList() {
        // Clear the whole back stack before showing the device list again
        supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Not put on the back stack, so the list becomes the root screen again.
        replaceFragment(PaymentDeviceSelectionFragment(), R.id.frame_container, false)
    }
}
