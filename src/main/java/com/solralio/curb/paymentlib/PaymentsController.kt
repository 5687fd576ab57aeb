/*
 * Lists the operations for driving a payment device. These cover setup with a base URL, token
 * scope and context, and connecting a device type with an optional id. They also cover authorize,
 * void and custom requests, plus cancelling, disconnecting, terminating and checking readiness.
 */
package com.solralio.curb.paymentlib

import android.content.Context
import com.quarera.mpos.payment.api.connector.TokenScope
import com.quarera.mpos.payment.api.domain.operation.AuthRequest
import com.quarera.mpos.payment.api.domain.operation.CustomRequest
import com.quarera.mpos.payment.api.domain.operation.VoidRequest
import com.solralio.curb.payment.device.PaymentDeviceType

interface PaymentsController {
    fun init(baseUrl: String, scope: TokenScope)
    fun attachContext(context: Context)

    fun connect(device: PaymentDeviceType<*>, deviceId: String?)
    fun getDevice(): PaymentDeviceType<*>?

    fun authorize(request: AuthRequest)
    fun voidTransaction(request: VoidRequest)
    fun customOperation(request: CustomRequest, token: PaymentDeviceType<*>?)

    fun cancel()
    fun disconnect()
    fun terminate()

    fun isReadyToUse(): Boolean
}
