package com.quarera.mpos.payment.api.logger

/**
 * The payment library's log. Lines go to the external logger the app sets; until one is set they
 * are dropped. A line with a throwable is logged as an error, any other as information. Java
 * callers may pass a null message (an exception's `getMessage()`); it is logged as empty.
 */
object MPOSLog {
    private const val TAG = "MPOS"

    var externalLogger: ExternalLogger? = null

    fun log(message: String?) {
        externalLogger?.logi(TAG, message.orEmpty())
    }

    fun log(message: String?, throwable: Throwable) {
        externalLogger?.loge(TAG, message.orEmpty(), throwable)
    }

    fun log(tag: Any, message: String?) {
        externalLogger?.logi(tag.toString(), message.orEmpty())
    }

    fun log(tag: Any, message: String?, throwable: Throwable) {
        externalLogger?.loge(tag.toString(), message.orEmpty(), throwable)
    }
}
