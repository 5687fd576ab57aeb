/*
 * Generic unit of work that carries a request value and an optional callback, and orders itself
 * against other tasks for priority queues. run2 checks the request with isValid, which is true
 * unless overridden, and calls the subclass's process only when that check passes. Request and
 * response types are marker interfaces, and ErrorData holds a message and code for callbacks.
 */
package app.core.usecase

import app.broker.task.Priority
import app.core.CoreLogger
import java.util.Date

abstract class Task<Q : Task.Params, P : Task.Params>(val taskType: Int,
    val taskName: String, val createdTime: Long,
    val priority: Priority): Comparable<Task<Q, P>> {
    // Higher priority first; within a priority, newer tasks first
    override fun compareTo(other: Task<Q, P>): Int {
        // Other is compared against this. With equal priority, a task created at 2000 ms against
        // one created at 1000 ms gets -1, so it is taken first.
        var result = other.priority.compareTo(this.priority)
        if (result == 0) {
            val otherTime = other.createdTime
            result = if (otherTime < createdTime) -1 else if (otherTime == createdTime) 0 else 1
        }
        return result
    }

    constructor(taskType: Int, taskName: String) :
            this(taskType, taskName, Date().time, Priority.MIDDLE)

    var requestValue: Q? = null
    var callback: Callback<P>? = null

    open fun run2() {
        if (isValid(requestValue)) {
            process(requestValue)
        } else {
            CoreLogger.logVerbose("CORE: USECASE", "Task ignored because invalid")
        }

    }

    open fun isValid(request: Q?): Boolean {
        return true
    }

    abstract fun process(request: Q?)

    interface Params

    interface RequestValue : Params

    class EmptyRequestValue : RequestValue

    interface ResponseValue : Params

    class EmptyResponse : ResponseValue

    interface Callback<R> {
        fun onSuccess(result: R)

        fun onError(error: ErrorData)

    }

    override fun toString(): String {
        return "Task(taskType='$taskType', taskName='$taskName', createdTime=$createdTime, taskPriority=$priority)"
    }

    data class ErrorData(val message: String, val code: Int) {
        override fun toString(): String {
            return "ErrorData(message='$message', code=$code)"
        }
    }
}
