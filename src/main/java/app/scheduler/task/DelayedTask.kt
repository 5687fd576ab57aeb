/*
 * Base class for tasks tied to one action and one message. execute logs, then calls the subclass's
 * doExecute and catches any Throwable.
 */
package app.scheduler.task

import app.core.CoreLogger
import com.quarera.core.domain.data.RideMessage2
import com.solralio.curb.ride.payload.Action

private const val TAG = "CORE: SCHEDULER"

abstract class DelayedTask(protected val action: Action, protected val message: RideMessage2): ScheduledTask() {

    override fun execute() {
        try {
            CoreLogger.logVerbose(TAG, "Start execution of delayed task [$this]")

            doExecute()
        } catch (throwable: Throwable) {
            CoreLogger.logException(TAG, "$throwable", throwable)
        }
    }

    override fun toString() = "[DelayedTask:Action:${action.name?.name}:Type:${action.type}]"

    protected abstract fun doExecute()
}
