package app.core.main.util.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats epoch milliseconds as the backend's "yyyy-MM-dd'T'HH:mm:ssZ" text in the default time
 * zone, e.g. 2021-02-09T11:27:00-0500.
 */
object TimestampFormatter {

    fun format(timestamp: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(Date(timestamp))
}
