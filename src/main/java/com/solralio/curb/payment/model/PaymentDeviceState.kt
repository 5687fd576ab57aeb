/*
 * Bundles a device phase with optional cause, result, message and terminal id; only the phase is
 * mutable, defaulting to idle.
 */
package com.solralio.curb.payment.model

import com.quarera.mpos.payment.api.domain.cause.Cause
import com.quarera.mpos.payment.api.domain.operation.OperationResult

data class PaymentDeviceState(
        var connectionState : DeviceState2 = DeviceState2.IDLE,
        val cause : Cause? = null,
        val result : OperationResult? = null,
        val message : String? = null,
        val terminalId : String? = null
        )
