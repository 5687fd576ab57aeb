/*
 * Runs tasks in two stages: a single background thread first registers any StoredTask with the
 * task store, then hands the task body to the UseCaseScheduler. Results return through a wrapping
 * callback that routes success and error to the scheduler. The scheduler therefore decides which
 * thread callers are notified on.
 */
package app.core

import app.broker.task.TaskBroker
import app.core.usecase.StoredTask
import app.core.usecase.Task
import java.util.concurrent.Executors

class UseCaseHandler(private val scheduler: UseCaseScheduler) {

    /**
     * Deferred so that AppServices.tasksStore is read only when the first StoredTask is
     * registered, not when the handler is built.
     */
    private val tasksStoreLazy =lazy { AppServices.tasksStore }
    private val executor = Executors.newSingleThreadExecutor()

    fun <T : Task.RequestValue, R : Task.ResponseValue> execute2(
        useCase: Task<T, R>,
        values: T,
        callback: Task.Callback<R>
    ) {
        useCase.run { requestValue = values
            this.callback = ResponseCallback(callback, this@UseCaseHandler)
        }
        // A single thread, so registrations happen in the order execute2 was called. The task body
        // then runs wherever the scheduler sends it.
        executor.execute {
            if (useCase is StoredTask) lazyTasksStore.register(useCase)
            scheduler.execute {
                CoreLogger.logVerbose("CORE: TaskManager", "Start executing task : ${useCase.taskName}")
                try {
                    useCase.run2()
                } catch (throwable : Throwable) {
                    CoreLogger.logError("CORE: TaskManager", throwable.toString(),throwable)
                }
                CoreLogger.logVerbose("CORE: TaskManager", "Finish executing task : ${useCase.taskName}")

            }
        }
    }

    fun <V : Task.ResponseValue> notifySuccess(
        response: V,
        useCaseCallback: Task.Callback<V>) { scheduler.notifySuccess(response, useCaseCallback) }

    private fun <V : Task.ResponseValue> dispatchError(
        error: Task.ErrorData,
        callback: Task.Callback<V>
    ) { scheduler.notifyError(error, callback) }
    private val lazyTasksStore: TaskBroker
        get() = tasksStoreLazy.value

    private class ResponseCallback<V : Task.ResponseValue> constructor(
        private val callback: Task.Callback<V>,
        private val handler: UseCaseHandler
    ) : Task.Callback<V> {

        override fun onSuccess(response: V) { handler.notifySuccess(response, callback) }
        override fun onError(error: Task.ErrorData) { handler.dispatchError(error, callback) }
    }

    companion object {


        private var instance: UseCaseHandler? = null
        /**
         * Only the first call's scheduler is used. Later calls return that same instance and
         * ignore their argument.
         */
        fun obtain(scheduler: UseCaseScheduler): UseCaseHandler {
            if (instance == null) { instance = UseCaseHandler(scheduler) }
            return instance!!
        }
    }
}
