/*
 * Singleton pipe that, on first use, connects a CommandDispatcher to its TaskManager queue.
 */
package app.core.pipeline

import app.broker.task.RequestHolder
import app.core.dispatch.CommandDispatcher
import app.core.task.TaskManager

object Pipeline : Pipe() {
    /**
     * Declared before init so holder is already set when connectConsumer reads it.
     */
    private val taskManager = TaskManager()

    init {
        connectConsumer(CommandDispatcher())
    }

    override val holder: RequestHolder
        get() = taskManager
}
