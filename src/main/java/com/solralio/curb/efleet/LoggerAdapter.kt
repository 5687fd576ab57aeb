/*
 * Routes the payment library's logger calls to the app logger. Info messages are written at debug
 * level and warnings without a throwable at info level, while the throwable variants keep their
 * level.
 */
package com.solralio.curb.efleet

import app.CurbLogger
import com.quarera.mpos.payment.api.logger.ExternalLogger

class LoggerAdapter : ExternalLogger {
    override fun loge(tag: String, message: String, th: Throwable) {
        CurbLogger.logError(tag, message, th)
    }

    override fun logi(tag: String, message: String) {
        CurbLogger.logDebug(tag, message)
    }

    override fun logw(tag: String, message: String) {
        CurbLogger.logInfo(tag, message)
    }

    override fun logw(tag: String, message: String, th: Throwable) {
        CurbLogger.logWarning(tag, message, th)
    }
}
