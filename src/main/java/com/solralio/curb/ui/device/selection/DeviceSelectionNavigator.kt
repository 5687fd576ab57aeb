/*
 * Callbacks a device-selection screen uses to move between its steps.
 */
package com.solralio.curb.ui.device.selection

interface DeviceSelectionNavigator {
    fun openDeviceConnection(deviceId: Int)
    fun goBack()
    fun showDeviceDetails(name: String)
    fun showAddDevice()
}
