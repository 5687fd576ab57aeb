/*
 * Receives one operation's outcome: onSuccess and onFailed both carry a T result, while onError
 * carries a Cause instead.
 */
package com.quarera.mpos.payment.api.device.listener

import com.quarera.mpos.payment.api.domain.DeviceState
import com.quarera.mpos.payment.api.domain.cause.Cause

interface OperationListener<T> {
    fun onSuccess(result: T)
    fun onFailed(result: T)
    fun onCancel()
    fun onError(error: Cause)
    fun onDeviceMessage(status: String)
    fun onDeviceState(state: DeviceState)
}
