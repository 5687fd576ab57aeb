package com.quarera.mpos.payment.api

import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object GsonHolder {
    val gson: Gson = Gson()

    /**
     * UTC date and time of the given epoch milliseconds, e.g. "2021-02-09T11:27:00Z".
     */
    fun getFormattedDateAndTime(timestamp: Long): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(timestamp))
    }
}
