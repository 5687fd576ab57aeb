/*
 * Starts sending the log folder's files. If the folder is missing or empty, it posts a NoLogsToast
 * to the UI thread. Otherwise it shows the sending message and sorts the files oldest first. It
 * then builds a zip name from the device id and file times and starts a LogZipTask thread with
 * them.
 */
package com.solralio.curb.utils

import android.content.Context
import j.c.f.r.base.BaseActivity
import com.solralio.curb.CurbApp
import com.solralio.curb.driver.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object LogSender {

    fun sendLogs(activity: BaseActivity?, maxFiles: Int) {
        val app = CurbApp.getAppContext() as CurbApp
        val logFolder = File(app.logDirectory)

        if (!logFolder.exists() || logFolder.list()?.isEmpty() == true) {
            activity?.runOnUiThread(NoLogsToast(activity))
        } else {
            activity?.showErrorDialog2(R.string.sending_logs)
            val files = logFolder.listFiles()
            Arrays.sort(files, FileAgeComparator)
            val context = CurbApp.getContext()
            val zipName = buildZipName(context, files)
            // 64 KiB read buffer
            LogZipTask(65536, maxFiles, files, zipName, activity).start()
        }
    }

    private fun buildZipName(context: Context, files: Array<File>): String {
        // Times are formatted in GMT, so the name does not depend on the device's time zone.
        val dateFormat =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT+0") }
        val zipName = when (files.size) {
            1 -> dateFormat.format(Date(files[0].lastModified()))
            else -> {
                if (files.size > 1) {
                    // With several files sorted oldest first, the range runs from the
                    // second-newest file's time to now. For example, five files give files[3]'s
                    // time, a dash, then the current time.
                    val lastMifFile = files[files.size - 2]
                    dateFormat.format(Date(lastMifFile.lastModified())) + "-" + dateFormat.format(Date(System.currentTimeMillis()))
                } else null
            }
        }
        // The result is "and-", the device id, an underscore, the time or time range, then ".zip".
        return String.format(Locale.US, "and-%1\$s_%2\$s.zip", DeviceIdentity.getDeviceId(context), zipName)
    }
}
