/*
 * Links the payment activity to the service: each onStateChanged becomes a finish event on
 * finishEvents, and reportError forwards an error message to the service's setSessionId.
 */
package com.quarera.mpos.qrcode.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarera.mpos.payment.api.logger.MPOSLog
import com.quarera.mpos.qrcode.QrCodeServices
import com.quarera.mpos.qrcode.service.QrCodePaymentService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

private const val TAG = "MPOS-QRCODE-DEVICE"

internal class QrCodePaymentViewModel : ViewModel(), QrCodeStateListener {

    /**
     * Read once on first use, so a later change to QrCodeServices.serviceRef is not seen by this
     * view model.
     */
    private val serviceReference: WeakReference<QrCodePaymentService>? by lazy {
        QrCodeServices.serviceRef
    }
    var lastMessage: String? = null

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, so the
     * activity must already be observing.
     */
    internal val finishEvents = MutableSharedFlow<Unit>()

    override fun onStateChanged() {
        MPOSLog.log(TAG, "Finish qr code ui")
        viewModelScope.launch {
            finishEvents.emit(Unit)
        }
    }

    fun getService(): WeakReference<QrCodePaymentService>? {
        return serviceReference
    }

    fun reportError(message: String) {
        MPOSLog.log(
            TAG, "Payment error received from web part: $message"
        )
        // Nothing happens if the service was collected or never registered.
        getService()?.get()?.setSessionId(message)
    }
}
