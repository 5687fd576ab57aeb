/*
 * Runs use-case work on a single worker thread and posts success and error callbacks through a
 * Handler bound to the looper of the thread that created this dispatcher.
 */
package app

import android.os.Handler
import app.core.CoreLogger
import app.core.UseCaseScheduler
import app.core.usecase.Task
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class TaskDispatcher() : UseCaseScheduler {

    private val mainHandler: Handler = Handler()
    /**
     * With one core thread, one maximum thread and an unbounded queue, submitted runnables run one
     * at a time in submission order.
     */
    private var executor: ThreadPoolExecutor =
        ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue())

    init {
        // periodically logs the executor state
        thread {
            // Every 20 seconds it logs the executor's toString, which includes pool, active,
            // queued and completed counts, until the thread is interrupted.
            while (!Thread.interrupted()) {
                CoreLogger.logDebug("CORE: SCHEDULER", executor.toString())
                Thread.sleep(20_000)
            }
        }
    }

    override fun <V : Task.ResponseValue> notifySuccess(response: V, useCaseCallback: Task.Callback<V>) {
        mainHandler.post { useCaseCallback.onSuccess(response) }
    }

    override fun <V : Task.ResponseValue> notifyError(error: Task.ErrorData, useCaseCallback: Task.Callback<V>) {
        mainHandler.post { useCaseCallback.onError(error) }
    }

    override fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }
}
