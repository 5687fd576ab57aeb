package app.task.logging

import java.util.logging.Logger

/**
 * The one java.util.logging logger shared by the task classes.
 */
object TaskLogger {
    private val logger: Logger = Logger.getLogger("Task")

    fun getLogger(): Logger = logger
}
