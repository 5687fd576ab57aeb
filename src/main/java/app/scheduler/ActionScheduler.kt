/*
 * Turns delayed actions into timer tasks on one shared scheduler. scheduleActions, also reached
 * through onExpired, picks a task kind for each DELAY action and registers it with addTask before
 * the inherited Timer runs it. onTick schedules a single TIMEOUT task. Because every task is
 * registered, one cancel() stops them all.
 */
package app.scheduler

import app.core.CoreLogger
import app.scheduler.task.ActionMessageTask
import app.scheduler.task.DelayedTask
import app.scheduler.task.MessageDelayedTask
import app.scheduler.task.NextMessageTask
import app.scheduler.task.TaskScheduler
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.Action
import com.solralio.curb.ride.payload.ActionName
import com.solralio.curb.ride.payload.ActionType

private const val TAG = "CORE: SCHEDULER"

object ActionScheduler : TaskScheduler() {

    /**
     * delay is in milliseconds. MessageDelayedTask never reads its message, so an empty
     * ChatMessage is enough here.
     */
    override fun onTick(delay: Long) {
        CoreLogger.logVerbose(TAG, "Scheduler has [$taskCount] delayed tasks")

        val action = Action().apply {
            name = ActionName.TIMEOUT
            type = ActionType.DELAY
        }

        val task = MessageDelayedTask(action, ChatMessage())

        addTask(task)

        timer.schedule(task, delay)

        CoreLogger.logVerbose(TAG, "Schedule delayed task [$task], delay: ${delay / 1000} s")
    }

    override fun onExpired(message: RideMessage2) {
        CoreLogger.logVerbose(TAG, "Scheduler has [$taskCount] delayed tasks")

        val actions = message.actionsList

        scheduleActions(actions, message)
    }

    /**
     * Non-DELAY actions are skipped, and so are DELAY actions with no time left. action.delay is
     * in seconds: with startTime 0, a delay of 5 becomes 5000 ms. Otherwise the time since
     * startTime is taken off, so 5 s with 2000 ms elapsed leaves 3000 ms.
     */
    fun scheduleActions(actions: List<Action>, message: RideMessage2) {
        if (actions.isEmpty()) return

        actions.forEach { action ->
            if (ActionType.DELAY == action.type) {
                val delay = when {
                    startTime == 0L -> {
                        action.delay * 1000L
                    }

                    else -> {
                        action.delay * 1000 - (System.currentTimeMillis() - startTime)
                    }
                }

                if (delay > 0) {
                    val task: DelayedTask

                    // The order of checks matters: an action with a nextMessage always gets
                    // NextMessageTask, even if it has a name. Unnamed actions get TIMEOUT and the
                    // empty-action task, and other named actions run their own use case.
                    when {
                        action.nextMessage != null -> {
                            task = NextMessageTask(action, message)
                        }

                        action.name == null -> {
                            // Fall back to TIMEOUT for actions with no name
                            if (action.name == null) {
                                CoreLogger.logDebug(
                                    TAG,
                                    "Assigned ${ActionName.TIMEOUT.name} to empty action name without updating it in the database."
                                )

                                // Changes the shared Action in place, so later readers of this
                                // action see TIMEOUT.
                                action.name = ActionName.TIMEOUT
                            }

                            task = MessageDelayedTask(action, message)
                        }

                        else -> {
                            task = ActionMessageTask(action, message)
                        }
                    }

                    CoreLogger.logVerbose(
                        TAG,
                        "Schedule delayed task [$task], delay: ${delay / 1000} s"
                    )

                    // Added before scheduling so that cancel() can reach the task even if it fires
                    // at once.
                    addTask(task)

                    timer.schedule(task, delay)
                }
            }
        }
    }
}
