/*
 * Parses UTC timestamps in year-month-day'T'hour:minute:second form, without a zone suffix, and
 * turns them into whole minutes elapsed.
 */
package com.solralio.curb.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TwilioDateFormat {

    companion object {
        private val format: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

        fun parse2(date: String): Date {
            // Text that does not match the pattern makes parse throw ParseException.
            return format.parse(date)
        }

        /**
         * A null timestamp gives 0. Otherwise the elapsed milliseconds are divided by 60000 and
         * truncated, so 119 seconds gives 1, and a future time gives a negative count.
         */
        fun minutesSince(timestamp: String?): Long {
            return if (timestamp != null) {
                val date = parse2(timestamp)
                (System.currentTimeMillis() - date.time) / 60000
            } else {
                0
            }
        }
    }
}
