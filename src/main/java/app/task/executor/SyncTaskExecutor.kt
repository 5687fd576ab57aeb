/*
 * Runs each Runnable directly on the calling thread before execute returns, and delivers responses
 * and errors by calling the callback immediately, also on the caller's thread.
 */
package app.task.executor

import app.task.TaskExecutor
import app.task.model.Task

class SyncTaskExecutor : TaskExecutor {
    override fun <V : Task.Response> notifyError(error: Task.ErrorData, useCaseCallback: Task.Callback<V>) = useCaseCallback.onError(error)

    override fun <V : Task.Response> notifyResponse(response: V, useCaseCallback: Task.Callback<V>) = useCaseCallback.onSuccess(response)

    override fun execute(runnable: Runnable) = runnable.run()
}
