/*
 * Wraps a Kotlin lambda as a Callable that runs it on each call.
 */
package app.chat.ui

import java.util.concurrent.Callable

private class FunctionCallable<T>(private val block: () -> T) : Callable<T> {
    override fun call(): T = block()
}
