package com.quarera.mpos.payment.api.logger

/**
 * Where the payment library's log lines go; the app hands one in through MPOSLog.externalLogger.
 */
interface ExternalLogger {
    fun loge(tag: String, message: String, th: Throwable)

    fun logi(tag: String, message: String)

    fun logw(tag: String, message: String)

    fun logw(tag: String, message: String, th: Throwable)
}
