/*
 * Writes debug diagnostics through DispatchLog. logDeviceDiagnostics takes the application context
 * and AppServices.settings and hands both to logSessionState. logSessionState logs session flags,
 * the app version and device build details, then calls logNetworkStatistics to log this app's
 * traffic totals. The JvmName annotation lets Java call these top-level functions as static
 * methods of Diagnostics.
 */
@file:JvmName("Diagnostics")

package app.analytics

import android.content.Context
import android.net.TrafficStats
import android.os.Build
import app.DispatchLog
import app.base.BaseApplication
import app.core.AppServices
import app.trip.session.TripSession

fun logNetworkStatistics() {
    val application = BaseApplication.getContext()
    // TrafficStats counts bytes per uid rather than per process, so the totals cover everything
    // running under this app's uid.
    val sent = TrafficStats.getUidTxBytes(application.applicationInfo.uid)
    val received = TrafficStats.getUidRxBytes(application.applicationInfo.uid)

    val summary = sent + received

    // Integer division truncates at each step. For example, 1,500,000 bytes logs as 1464 KB and 1
    // MB.
    DispatchLog.debug("Collect statistics \n" +
        "===================================================\n" +
        "TOTAL SUMMARY : " + summary / 1024 + " KB, " +
        "incoming: " + received / 1024 + " KB, " +
        "outgoing : " + sent / 1024 + " KB\n" +
        "TOTAL SUMMARY : " + summary / 1024 / 1024 + " MB, " +
        "incoming: " + received / 1024 / 1024 + " MB, " +
        "outgoing : " + sent / 1024 / 1024 + " MB \n" +
        "===================================================")
}

fun logDeviceDiagnostics() {
    val context = BaseApplication.getContext()
    val trip = AppServices.settings
    logSessionState(context, trip)
}

fun logSessionState(context: Context, settings: TripSession) {
    val services = AppServices
    // This line reads services.settings while the lines below read the parameter. When called from
    // logDeviceDiagnostics, both refer to AppServices.settings.
    DispatchLog.debug("has session: ${services.settings.isPaid}")
    DispatchLog.debug("has active trip: ${settings.isCancelled}")
    // Logs true only when the app is in the foreground and the session is neither paid nor
    // cancelled.
    DispatchLog.debug("will hide DA: " + (services.appStateController.isInForeground() && !settings.isPaid && !settings.isCancelled))
    DispatchLog.debug("application version name: ${AppInfo.getVersionName(context)}")
    DispatchLog.debug("manufacturer: ${Build.MANUFACTURER}, model: ${Build.MODEL}, OS version: ${Build.VERSION.RELEASE}")
    logNetworkStatistics()
}
