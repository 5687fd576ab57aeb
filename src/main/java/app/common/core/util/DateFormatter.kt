package app.common.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats dates for requests as UTC ISO 8601 date and time, e.g. "2021-02-09T11:27:00Z".
 */
class DateFormatter private constructor() {

    fun format(date: Date): String {
        // A new format each call, since SimpleDateFormat is not thread-safe.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }

    companion object {
        val instance = DateFormatter()
    }
}
