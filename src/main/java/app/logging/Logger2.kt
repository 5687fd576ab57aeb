/*
 * Prints tagged messages to standard output unless disabled, after handing each message to every
 * registered interceptor.
 */
package app.logging

object Logger2 {

    var enabled = true
    /**
     * This list is public and mutable, so callers add interceptors directly.
     */
    val interceptors: MutableList<LogInterceptor> = ArrayList<LogInterceptor>()

    fun log(
        tag: Any,
        msg: String
    ) {
        if(!enabled) return

        // interceptors are notified, but the original message is printed
        for (interceptor in interceptors){
            interceptor.intercept(msg)
        }
        println("${tag}: - > $msg")
    }

    interface LogInterceptor {
        fun intercept(msg: String): String
    }
}
