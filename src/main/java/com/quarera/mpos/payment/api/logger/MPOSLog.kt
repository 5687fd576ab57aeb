package com.quarera.mpos.payment.api.logger

/**
 * The payment library's log. Lines go to the external logger the app sets; until one is set they
 * are dropped. A line with a throwable is logged as an error, any other as information.
 */
object MPOSLog {
    private const val TAG = "MPOS"

    var externalLogger: ExternalLogger? = null

    fun log(message: String) {
        externalLogger?.logi(TAG, message)
    }

    fun log(message: String, throwable: Throwable) {
        externalLogger?.loge(TAG, message, throwable)
    }

    fun log(tag: Any, message: String) {
        externalLogger?.logi(tag.toString(), message)
    }

    fun log(tag: Any, message: String, throwable: Throwable) {
        externalLogger?.loge(tag.toString(), message, throwable)
    }
}
