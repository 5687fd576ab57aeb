/*
 * Runs on its own thread to zip the newest maxFiles log files into memory and upload the bytes.
 * run() writes each chosen file through addFile at best compression, reusing one bufferSize buffer
 * for every file. It then finishes and closes the zip stream and sends the byte array in a
 * FileUploadRequest under zipName. Both callbacks hide the activity's progress and show a toast
 * when an activity was given, then log the outcome.
 */
package com.solralio.curb.utils

import android.widget.Toast
import app.CurbLogger
import app.core.AppServices
import j.c.f.r.base.BaseActivity
import com.solralio.curb.driver.R
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.network.core.ResultCallback2
import com.solralio.curb.pubnub.request.FileUploadRequest
import app.prefs.IoUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class LogZipTask internal constructor(
    private val bufferSize: Int,
    private val maxFiles: Int,
    private val files: Array<File>,
    private val zipName: String,
    private val activity: BaseActivity?
) : Thread() {

    override fun run() {
        var baos: ByteArrayOutputStream? = null
        var cos: ZipOutputStream? = null
        try {
            baos = ByteArrayOutputStream()
            cos = ZipOutputStream(BufferedOutputStream(baos))
            cos.setLevel(Deflater.BEST_COMPRESSION)
            val data = ByteArray(bufferSize)

            // Files are sorted oldest first; only the newest maxFiles are zipped
            val start = if (maxFiles >= files.size) 0 else files.size - maxFiles
            // For example, 10 files with maxFiles 3 give start 7, so files[7] to files[9] are
            // zipped. With maxFiles at or above the file count, every file is zipped.
            for (i in start until files.size) {
                addFile(cos, files[i], data)
            }
        } catch (e: Exception) {
            CurbLogger.logWarning("Logs sending failed, failed to create logs zip", e)
        } finally {
            if (cos != null) {
                try {
                    // finish() writes the zip's closing records, which must be in place before the
                    // bytes are read below.
                    cos.finish()
                } catch (e: IOException) {
                    CurbLogger.logWarning("Logs sending failed, failed to create logs zip", e)
                }
            }
            // The stream is closed here so bytes still held by the BufferedOutputStream reach baos
            // before toByteArray.
            IoUtils.closeQuietly(cos)
        }
        // baos is null only if creating it threw. After a failure while zipping, whatever bytes
        // were written are still uploaded.
        if (baos == null) {
            return
        }
        RequestManager.getInstance().execute(
            FileUploadRequest(AppServices.settings.accountId, zipName, baos.toByteArray()),
            object : ResultCallback2<Void> {
                override fun onSuccess(result: Void?) {
                    activity?.let {
                        it.hideProgress()
                        Toast.makeText(it, it.getString(R.string.logs_sent), Toast.LENGTH_LONG).show()
                    }
                    CurbLogger.logDebug("Logs sent successfully")
                }

                override fun onError(errorMessage: String) {
                    activity?.let {
                        it.hideProgress()
                        Toast.makeText(it, it.getString(R.string.failed_to_send_logs, errorMessage), Toast.LENGTH_LONG).show()
                    }
                    CurbLogger.logDebug("Logs sending failed: $errorMessage")
                }
            })
    }

    /**
     * Appends one file as its own zip entry. A failure is logged and not rethrown, so run() moves
     * on to the next file.
     */
    private fun addFile(cos: ZipOutputStream, file: File, data: ByteArray) {
        var bis: BufferedInputStream? = null
        try {
            bis = BufferedInputStream(FileInputStream(file), bufferSize)
            // file.name never contains the separator, so indexOf returns -1 and the entry is named
            // with the full file name.
            val path = file.name.substring(file.name.indexOf(File.separator) + 1)
            cos.putNextEntry(ZipEntry(path))

            var count: Int

            while (true) {
                // Reads until read returns -1, writing only the count actually read each time.
                count = bis.read(data, 0, bufferSize)
                if (count == -1) break
                cos.write(data, 0, count)
            }
        } catch (e: Exception) {
            CurbLogger.logWarning("Logs sending failed, failed to create logs zip", e)
        } finally {
            // The entry is closed even after a read failure, so the next putNextEntry starts a
            // fresh entry.
            cos.closeEntry()
            IoUtils.closeQuietly(bis)
        }
    }
}
