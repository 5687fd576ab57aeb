/*
 * Base for units of work that carry an optional request and callback; runIfValid calls process
 * only when isValid accepts the request, and otherwise logs and skips it. Tasks order by priority
 * and then by creation time, and nested types define the callback, response and error shapes.
 */
package app.task.model

import app.task.logging.TaskLogger
import java.util.Date
import java.util.logging.Level

abstract class Task<Q : Task.Request2, P : Task.Response>(
        private val taskType: Int,
        val taskName: String,
        private val createdTime: Long,
        private val priority: Priority) : Comparable<Task<Q, P>> {
    var request: Q? = null
    var callback: Callback<P>? = null

    /**
     * Defaults to the current time in milliseconds and MIDDLE priority.
     */
    constructor(taskType: Int, taskName: String) : this(taskType, taskName,
            Date().time, Priority.MIDDLE)

    override fun compareTo(other: Task<Q, P>): Int {
        // Arguments are reversed so a higher priority compares lower and sorts first: this HIGH
        // against other LOW gives a negative result.
        var compareTo = other.priority.compareTo(this.priority)
        if (compareTo == 0) {
            val e1 = other.createdTime
            val e2 = this.createdTime
            // Also reversed: with this created at 200 and other at 100, the result is -1, so the
            // later-created task sorts first among equal priorities.
            compareTo = if (e1 < e2) -1 else if (e1 == e2) 0 else 1
        }
        return compareTo
    }

    interface Response

    interface Callback<R> {
        fun onError(error: ErrorData)
        fun onSuccess(response: R)
    }

    class ErrorData(val message: String, val code: Int) {
        override fun toString() =
                "ErrorData(message='$message', code=$code)"


        override fun equals(other: Any?) =
                this === other || other is ErrorData && message == other.message && code == other.code

        override fun hashCode() = message.hashCode() * 31 + code
    }

    interface Request2

    @Throws(InterruptedException::class)
    fun runIfValid() {
        if (isValid(request)) {
            process(request)
        } else {
            TaskLogger.getLogger().log(Level.INFO, Task::class.simpleName, "Task ignored because invalid")
        }
    }

    @Throws(InterruptedException::class)
    abstract fun process(request: Q?)

    open fun isValid(request: Q?) = true

    class EmptyResponse : Response

    override fun toString(): String {
        return "Task(taskType='$taskType', taskName='$taskName', createdTime=$createdTime, taskPriority=$priority)"
    }

}
