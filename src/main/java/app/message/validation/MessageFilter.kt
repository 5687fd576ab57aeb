/*
 * A generic yes-or-no test on a message of type T.
 */
package app.message.validation

interface MessageFilter<T> {
    fun accept(message: T): Boolean
}
