/*
 * Handles the result of a GPS upload request. Failures are only logged. A success is logged and
 * then GpsSync is told, on a separate background thread, that a GPS point was sent for the current
 * account.
 */
package app.gps

import app.CurbLogger
import app.common.GpsSync
import app.core.AppServices
import com.solralio.curb.request.callback.LoggingCallback
import okhttp3.ResponseBody
import java.util.concurrent.Executors

class GpsSendCallback : LoggingCallback<ResponseBody>() {

    override fun onError(error: String) {
        CurbLogger.logDebug("Couldn't send GPS, error: $error")
    }

    @Suppress("TooGenericExceptionCaught")
    override fun onSuccess(h: ResponseBody) {
        // Calls the base LoggingCallback first so its own success handling runs before the sync
        // work.
        super.onSuccess(h)
        CurbLogger.logDebug("GPS has been sent successfully")
        try {
            // A new single-thread executor is made for each success; shutdown lets the submitted
            // task finish and then the thread ends.
            val executor = Executors.newSingleThreadExecutor()
            executor.submit(Runnable {
                GpsSync.onGpsSent(AppServices.settings.accountId)
            })
            executor.shutdown()
        } catch (e: Exception) {
            // Only catches failures while creating or submitting; an exception inside the Runnable
            // is held in the discarded Future instead.
            CurbLogger.logError(e.toString(), e)
        }
    }
}
