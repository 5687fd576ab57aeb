/*
 * Immutable record of one payment device choice, with a default for every field.
 */
package com.solralio.curb.devices

data class PaymentDeviceSelection(
    val name: String = "",
    val deviceId: Int = -1,
    val selected: Boolean = false,
    val connectionTestSupported: Boolean = false
)
