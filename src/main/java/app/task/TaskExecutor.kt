/*
 * Contract for running task work and passing each task's response or error to its callback.
 */
package app.task

import app.task.model.Task

interface TaskExecutor {

    fun <V : Task.Response> notifyResponse(response: V, useCaseCallback: Task.Callback<V>)

    fun <V : Task.Response> notifyError(error: Task.ErrorData, useCaseCallback: Task.Callback<V>)

    fun execute(runnable: Runnable)
}
