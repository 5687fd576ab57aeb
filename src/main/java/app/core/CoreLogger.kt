/*
 * Forwards messages to Log2 at verbose, debug, info and error levels, and offers two null-check
 * helpers. Each log method returns early when logging is disabled. Otherwise it passes the message
 * through the interceptors and picks a Log2 logger by tag: a String tag is used by name, and any
 * other object goes to Log2.forObject. When the debug flag is set, it also prints the message to
 * standard output. The short wrappers log under the fixed CORE tag.
 */
package app.core

import app.logging2.Log2
import java.util.Objects

object CoreLogger {
    private const val TAG = "CORE: "

    /**
     * Runs once, when the object is first accessed, and asks Log2 for the CORE tag's logger. The
     * returned logger is not kept.
     */
    init {
        Log2.forTag(TAG)
    }

    private var debugFlag: Boolean = false
    private val interceptors = ArrayList<LogInterceptor?>()
    private var enabled = true
    fun <T> requireValue(value: T): T {
        return Objects.requireNonNull(value)
    }

    /**
     * Unlike requireValue, the exception carries message.toString(), so any object can serve as
     * the message.
     */
    fun <T : Any?> requireNonNullWithMessage(value: T, message: Any): T {
        if (value == null) {
            throw NullPointerException(message.toString())
        }
        return value
    }


    fun logVerbose(tag: Any, message: String) {
        if (!enabled) return
        var toLog = message
        // Each interceptor receives the original message, not the previous interceptor's output,
        // so with two interceptors only the second one's result is logged. Null entries are
        // skipped.
        for (interceptor in interceptors) {
            interceptor?.let {
                toLog = it.intercept(message)
            }
        }
        if (tag is String) Log2.forTag(tag).verbose(toLog) else Log2.forObject(tag).verbose(toLog)

        // Prints the original message, not the intercepted toLog.
        if (debugFlag) println(message)
    }

    fun verbose(message: String) {
        logVerbose(TAG, message)
    }

    fun logError(tag: Any, message: String, throwable: Throwable) {
        if (!enabled) return
        var toLog = message
        for (interceptor in interceptors) {
            interceptor?.let {
                toLog = it.intercept(message)
            }
        }
        if (tag is String) Log2.forTag(tag).error(throwable, toLog) else Log2.forObject(tag)
            .error(throwable, toLog)
        if (debugFlag) println(message)
    }

    fun error(message: String, throwable: Throwable) {
        logError(TAG, message, throwable)
    }


    fun logDebug(tag: Any, message: String) {
        if (!enabled) return
        var toLog =message
        for (interceptor in interceptors) {
            interceptor?.let {
                toLog = it.intercept(message)
            }
        }

        if (tag is String) Log2.forTag(tag).debug(toLog) else Log2.forObject(tag).debug(toLog)

        if (debugFlag) println(message)
    }

    fun debug(message: String) {
        logDebug(TAG, message)
    }

    fun logInfo(tag: Any, message: String) {
        if (!enabled) return
        var toLog = message

        for (interceptor in interceptors) {
            interceptor?.let {
                toLog = it.intercept(message)
            }
        }
        if (tag is String) Log2.forTag(tag).info(toLog ) else Log2.forObject(tag).info(toLog )
        if (debugFlag) println(message )
    }
    /**
     * Takes the same path as logError and logs at error level with the throwable attached.
     */
    fun logException(tag: Any, message: String, throwable: Throwable) {
        if (!enabled) return
        var toLog = message
        for (interceptor in interceptors) {
            interceptor?.let {
                toLog = it.intercept(message)
            }
        }

        if (tag is String) Log2.forTag(tag).error(throwable, toLog ) else Log2.forObject(tag).error(throwable ,toLog)

        if (debugFlag) println(message)
    }

    interface LogInterceptor {
        fun intercept(message: String): String
    }
}
