/*
 * Bridges a payment caller and the QR code payment activity. startPayment serializes the
 * transaction to JSON, launches the activity and blocks until retry() releases a start latch or
 * ten seconds pass. Results arrive as JSON through setMerchantId, are parsed and routed to the
 * callback by action code, while setSessionId serves as the error path that logs and forwards a
 * message. After each outcome the ui in QrCodeServices.uiRef is told its state changed. reset and
 * cancelOperation wait for finish(), or one second, before calling the callback's onStart.
 */
package com.quarera.mpos.qrcode.service

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import com.quarera.mpos.payment.api.logger.MPOSLog
import com.quarera.mpos.qrcode.QrCodeServices
import com.quarera.mpos.qrcode.dto.TransactionDto
import com.quarera.mpos.qrcode.dto.TransactionResultDto
import com.quarera.mpos.qrcode.ui.QrCodePaymentActivity
import com.quarera.network.auth.AuthDataSource
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

private const val TAG = "MPOS-QRCODE-DEVICE"

internal class DefaultQrCodePaymentService : QrCodePaymentService {

    /**
     * Replaced by each setCallback; every notification uses a safe call, so all of them are
     * skipped while this is null.
     */
    private var listener: QrCodePaymentCallback? = null
    /**
     * Holds whatever setQrCode last stored, and getSessionId returns it unchanged; nothing else in
     * this class reads it.
     */
    private var transactionJson: String? = null
    private var authDataSource: AuthDataSource? = null
    /**
     * Recreated by every startPayment and counted down by retry(); a zero count after the wait
     * means the ui reported starting.
     */
    private var uiStartedLatch: CountDownLatch? = null
    /**
     * Recreated each time doAfterUiFinish finds a live ui, and counted down by finish().
     */
    private var uiFinishedLatch: CountDownLatch? = null

    // Closes the ui first and runs the action once it reports finishing, waiting at most one second.
    private fun doAfterUiFinish(action: () -> Unit) {
        // uiRef is a weak reference, so a collected or unregistered ui takes the else branch, and
        // the action runs at once on the calling thread.
        val ui = QrCodeServices.uiRef?.get()
        if (ui != null) {
            MPOSLog.log(TAG, "Wait until ui finishes")
            // The latch is made before onStateChanged, so a finish() triggered by that call
            // reaches this latch rather than an old one.
            uiFinishedLatch = CountDownLatch(1)
            ui.onStateChanged()
            CoroutineScope(Dispatchers.Default).launch {
                // The result of await is ignored, so the action runs whether finish() arrived or
                // the one-second timeout expired.
                uiFinishedLatch?.await(1, TimeUnit.SECONDS)
                MPOSLog.log(TAG, "Ui finished, lets make action")
                action()
            }
        } else {
            MPOSLog.log(TAG, "Ui finished, lets make action")
            action()
        }
    }

    override fun setMerchantId(dataJson: String) {
        // Either kind of parse failure goes through setSessionId and returns early, so the
        // callback gets onMessage instead of a result.
        val result = try {
            parseResult(dataJson)
        } catch (e: JsonSyntaxException) {
            MPOSLog.log(
                TAG, "Json syntax error in transaction result", e
            )
            setSessionId("Error while parsing transaction result")
            return
        } catch (e: NullPointerException) {
            MPOSLog.log(
                TAG, "Null pointer exception in transaction result", e
            )
            setSessionId("Error while parsing transaction result")
            return
        }
        // Action code "000" goes to onQrCodeUpdated; any other value goes to onQrCodeReceived.
        when (result.actionCode) {
            "000" -> {
                listener?.onQrCodeUpdated(result)
            }
            else -> {
                listener?.onQrCodeReceived(result)
            }
        }
        QrCodeServices.uiRef?.get()?.onStateChanged()
    }

    override fun disconnect() {
        QrCodeServices.uiRef?.get()?.onStateChanged()
    }

    override fun setSessionId(message: String) {
        MPOSLog.log(TAG, "Error on qr code payment: $message")
        listener?.onMessage(message)
        QrCodeServices.uiRef?.get()?.onStateChanged()
    }

    override fun startPayment(context: Context, transactionDto: TransactionDto) {
        MPOSLog.log(TAG, "Start qr code processing activity $transactionDto")
        // The whole dto is serialized here, and the activity receives it as the TRANSACTION_EXTRA
        // string.
        val json = Gson().toJson(transactionDto)
        MPOSLog.log(TAG, "Start QrCodePaymentActivity")
        // Created before the activity starts, so a retry() from its onCreate always finds it.
        uiStartedLatch = CountDownLatch(1)
        val intent = Intent(context, QrCodePaymentActivity::class.java).apply {
            putExtra("TRANSACTION_EXTRA", json)
            // Assigning flags replaces any others; NEW_TASK lets startActivity work from a context
            // that is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Zero resource ids give no enter or exit animation.
        val options = ActivityOptions.makeCustomAnimation(context, 0, 0)
        context.startActivity(intent, options.toBundle())

        // Blocks until the activity reports that it started, for at most ten seconds.
        // This blocks the calling thread for up to ten seconds, and retry() releases it early.
        uiStartedLatch?.await(10, TimeUnit.SECONDS)
        // The count is still 1 only if retry() did not run before the timeout.
        if (uiStartedLatch?.count != 0.toLong()) {
            setSessionId("Cannot start qr code ui")
        }
    }

    override fun reset() {
        MPOSLog.log(
            TAG, "Postpone notifying payment cancelled until ui finishes"
        )
        // Same deferred onStart notification as cancelOperation.
        doAfterUiFinish {
            listener?.onStart()
        }
    }

    override fun setCallback(listener: QrCodePaymentCallback?) {
        this.listener = listener
    }

    override fun setAuthDataSource(dataSource: AuthDataSource?) {
        authDataSource = dataSource
    }

    override fun getSessionId(): String? {
        return transactionJson
    }

    override fun getAuthDataSource(): AuthDataSource? {
        return authDataSource
    }

    override fun retry() {
        MPOSLog.log(TAG, "Qr code ui started")
        // Releases the wait in startPayment; with no latch it does nothing, and on an already
        // released latch it has no effect.
        uiStartedLatch?.countDown()
    }

    override fun setQrCode(qrCode: String?) {
        transactionJson = qrCode
    }

    override fun finish() {
        MPOSLog.log(TAG, "Qr code ui finished")
        // Releases the coroutine waiting in doAfterUiFinish; before the first such wait the latch
        // is null and nothing happens.
        uiFinishedLatch?.countDown()
    }

    override fun cancelOperation() {
        MPOSLog.log(
            TAG, "Postpone payment cancelling until ui finishes"
        )
        doAfterUiFinish {
            listener?.onStart()
        }
    }

    /**
     * copy() returns a new instance equal to the one just logged.
     */
    private fun parseResult(json: String): TransactionResultDto =
        Gson().fromJson(json, TransactionResultDto::class.java)!!.also {
            MPOSLog.log(TAG, "Parsed transaction result: $it")
        }.copy()
}
