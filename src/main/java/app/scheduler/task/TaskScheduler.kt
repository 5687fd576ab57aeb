/*
 * Base scheduler that shares one Timer and a list of every task added. cancel() stops those tasks,
 * empties the list and purges the timer.
 */
package app.scheduler.task

import app.core.CoreLogger
import app.ride.RideTimer
import java.util.Timer

private const val TAG = "CORE: SCHEDULER"

abstract class TaskScheduler: RideTimer {
    protected val timer = Timer()
    private val tasks = ArrayList<ScheduledTask>()

    protected val startTime = 0L

    /**
     * Synchronized with cancel(), so no task is added while the list is being cleared.
     */
    @Synchronized
    fun addTask(task: ScheduledTask) { tasks.add(task) }

    @Synchronized
    override fun cancel() {
        tasks.forEach {
            CoreLogger.logVerbose(TAG, "Cancel delayed task [$it]")

            it.cancel()
        }

        tasks.clear()

        timer.purge()
    }

    val taskCount: Int
        get() = tasks.size
}
