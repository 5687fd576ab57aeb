/*
 * Queues submitted Runnables onto one worker thread that runs them in submission order, and passes
 * results and errors straight to the callback on the calling thread; a daemon thread periodically
 * logs the pool.
 */
package app.task.executor

import app.task.TaskExecutor
import app.task.logging.TaskLogger
import app.task.model.Task
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlin.concurrent.thread

class PoolTaskExecutor : TaskExecutor {

    /**
     * One core thread, one max thread and an unbounded queue: tasks never run concurrently and
     * submissions are not rejected for capacity.
     */
    private val executor: ThreadPoolExecutor = ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            LinkedBlockingQueue<Runnable>())

    init {
        // Logs the executor's state every 20 seconds until interrupted
        thread(isDaemon = true) {
            while (!Thread.interrupted()) {
                TaskLogger.getLogger().log(Level.INFO, executor.toString())
                // Sleeps 20000 ms; as a daemon thread, this loop never keeps the JVM alive.
                Thread.sleep(20000)
            }
        }
    }

    override fun <V : Task.Response> notifyError(error: Task.ErrorData,
                                                 useCaseCallback: Task.Callback<V>) =
            useCaseCallback.onError(error)

    override fun <V : Task.Response> notifyResponse(response: V,
                                                    useCaseCallback: Task.Callback<V>) =
            useCaseCallback.onSuccess(response)

    override fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }
}
