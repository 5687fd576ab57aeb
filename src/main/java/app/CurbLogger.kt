/*
 * Routes tagged messages at info, error and debug levels to Log2. String tags go through
 * Log2.forTag and any other tag object goes through Log2.forObject. Each call returns early when
 * the enabled flag is off, and otherwise passes the message through the registered interceptors
 * before logging it. Overloads without a tag use the fixed "CURB: " tag. The interceptor list and
 * the flags live in one shared object, so a registration affects every later call from anywhere in
 * the app.
 */
package app

import app.logging2.Log2

object CurbLogger {

    private var verbose = false
    private var enabled = true
    private val interceptors: ArrayList<CurbLogInterceptor?> = ArrayList<CurbLogInterceptor?>()

    init {
        Log2.forTag("CURB: ")
    }

    /**
     * Null interceptors are dropped here, so every entry added through this method is non-null;
     * adding the same interceptor twice keeps both and runs it twice.
     */
    fun addInterceptor(interceptor: CurbLogInterceptor?) {
        if(interceptor == null) {
            return
        }
        interceptors.add(interceptor)
    }

    fun log(
        tag: Any,
        msg: String
    ) {

        if(!enabled) return

        var text = msg
        // Each interceptor receives the original msg rather than the previous result, so text ends
        // up as the output of the last interceptor in the list; with an empty list text stays msg.
        for (interceptor in interceptors){
            interceptor?.let{
                text = interceptor.intercept(msg)
            }
        }
        if(tag is String) {
            Log2.forTag(tag).info(text)
        } else {
            Log2.forObject(tag).info(text)
        }

        // The console copy prints msg, not the intercepted text.
        if(verbose) println(msg)
    }

    fun log(
        msg: String
    ) = log("CURB: ", msg)

    fun logError(
        tag: Any,
        msg: String,
        th: Throwable
    ) {

        if(!enabled) return

        var text = msg
        for (interceptor in interceptors){
            interceptor?.let{
                text = interceptor.intercept(msg)
            }
        }
        if(tag is String) {
            Log2.forTag(tag).error(th, text)
        } else {
            Log2.forObject(tag).error(th, text)
        }

        if(verbose) println(msg)
    }

    fun logError(
        msg: String,
        th: Throwable
    ) = logError("CURB: ", msg, th)

    fun logDebug(
        tag: Any,
        msg: String
    ) {

        if(!enabled) return

        var text = msg
        for (interceptor in interceptors){
            interceptor?.let{
                text = interceptor.intercept(msg)
            }
        }
        if(tag is String) {
            Log2.forTag(tag).debug(text)
        } else {
            Log2.forObject(tag).debug(text)
        }

        if(verbose) println(msg)
    }

    fun logDebug(
        msg: String
    ) = logDebug("CURB: ", msg)

    fun logInfo(
        tag: Any,
        msg: String
    ) {

        if(!enabled) return

        var text = msg
        for (interceptor in interceptors){
            interceptor?.let{
                text = interceptor.intercept(msg)
            }
        }
        if(tag is String) {
            Log2.forTag(tag).info(text)
        } else {
            Log2.forObject(tag).info(text)
        }

        if(verbose) println(msg)
    }

    /**
     * Logs through Log2's error level with the throwable attached, the same path logError takes.
     */
    fun logWarning(
        tag: Any,
        msg: String,
        th: Throwable
    ) {

        if(!enabled) return

        var text = msg
        for (interceptor in interceptors){
            interceptor?.let{
                text = interceptor.intercept(msg)
            }
        }
        if(tag is String) {
            Log2.forTag(tag).error(th, text)
        } else {
            Log2.forObject(tag).error(th, text)
        }

        if(verbose) println(msg)
    }

    fun logWarning(
        msg: String,
        th: Throwable
    ) = logWarning("CURB: ", msg, th)

    interface CurbLogInterceptor {
        fun intercept(msg: String): String
    }
}
