/*
 * Adds its own cancelled flag to TimerTask, so run() and subclasses skip their work after
 * cancel().
 */
package app.scheduler.task

import app.DispatchLog
import java.util.TimerTask

abstract class ScheduledTask: TimerTask() {

    private var cancelled = false

    val isCancelled: Boolean
        get() = cancelled

    override fun cancel(): Boolean {
        DispatchLog.debug("RLD: Cancel timer")

        // Set before super.cancel() so that a run already under way still sees it.
        cancelled = true

        return super.cancel()
    }

    override fun run() {
        DispatchLog.debug("RLD: Scheduled timer: $cancelled")

        if (!cancelled) {
            execute()
        }
    }

    abstract fun execute()
}
