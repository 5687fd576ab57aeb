/*
 * Runnable that shows a long toast saying no log folder was found; LogSender posts it to the UI
 * thread.
 */
package com.solralio.curb.utils

import android.widget.Toast
import j.c.f.r.base.BaseActivity
import com.solralio.curb.driver.R

internal class NoLogsToast(private val activity: BaseActivity) : Runnable {
    override fun run() {
        Toast.makeText(activity, activity.getString(R.string.no_logs_folder_found), Toast.LENGTH_LONG).show()
    }
}
