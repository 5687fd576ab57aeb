/*
 * Formats phone numbers and dates as text.
 */
package dialog.util

import java.text.SimpleDateFormat
import java.util.Date

class FormatUtils {

    companion object {
        fun formatPhone(phone: String): String {
            // For example, "5551234567" becomes "(555) 123-4567".
            return phone.replace("(\\d{3})(\\d{3})(\\d+)".toRegex(), "($1) $2-$3")
        }

        fun formatDate(date: Date): String {
            // Uses the default locale and time zone.
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            return formatter.format(date)
        }
    }
}
