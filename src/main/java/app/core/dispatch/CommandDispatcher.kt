/*
 * Pulls command tasks from a request holder on a background thread and passes each, with its
 * Container params, to the shared use-case handler along with a logging callback. onResult stores
 * the holder, so it must run before startListening, which reads the lateinit field.
 */
package app.core.dispatch

import app.broker.task.RequestHolder
import app.broker.task.ResultListener
import app.core.AppServices
import app.core.CoreLogger
import app.core.UseCaseHandler
import app.core.callback.LogCallback
import app.core.usecase.CommandTask
import java.util.concurrent.Executors

class CommandDispatcher : ResultListener {
    private lateinit var registry: RequestHolder;
    private val dispatcherHolder: UseCaseHandler by lazy { AppServices.taskHandler;}
    private val core: UseCaseHandler
        get() = dispatcherHolder;

    override fun onResult(registry: RequestHolder) {
        this.registry = registry
        startListening()
    }

    fun startListening() {
        // Each call makes a new single-thread executor, so each call starts another loop.
        Executors.newSingleThreadExecutor().execute {
            CoreLogger.logVerbose("CORE: TaskManager", "Start listen commands")
            while (!Thread.currentThread().isInterrupted) {
                val task = registry.request
                val params = task.requestValue
                CoreLogger.requireNonNullWithMessage(params, "Command params can't be null")
                // Params of any other type make this cast throw, which ends the loop.
                val request = params as CommandTask.Container
                core.execute2(task, request, LogCallback())
            }
            CoreLogger.logVerbose("CORE: TaskManager", "Stop listen commands")
        }
    }
}
