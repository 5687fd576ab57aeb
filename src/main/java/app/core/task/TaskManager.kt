/*
 * Request holder backed by a priority blocking queue of command tasks. Setting request enqueues a
 * task, and reading request removes the first task in order, blocking while the queue is empty.
 */
package app.core.task

import app.broker.task.RequestHolder
import app.core.CoreLogger
import app.core.usecase.CommandTask
import java.util.concurrent.BlockingQueue
import java.util.concurrent.PriorityBlockingQueue

class TaskManager() : RequestHolder {
    /**
     * Uses Task's compareTo, so the greater priority comes out first, then the newer task.
     */
    private val tasks: BlockingQueue<CommandTask> = PriorityBlockingQueue();

    override var request: CommandTask
        get() {
            val task = tasks.take()
            CoreLogger.logVerbose("CORE: TaskManager", "Remove task [${task.taskName}] from queue, " +
                    "queue size: ${tasks.size}")
            return task
        }
        set(task) {
            // The logged size is taken before the add.
            CoreLogger.logVerbose("CORE: TaskManager", "Put task to queue: ${task.taskName}, " +
                    "queue size: ${tasks.size}")
            tasks.add(task)
        }
}
