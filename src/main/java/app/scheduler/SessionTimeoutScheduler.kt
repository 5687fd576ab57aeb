/*
 * Keeps one session timeout pending. Each onExpired cancels the previous task and schedules an
 * unlock task for the message's session after 60 seconds.
 */
package app.scheduler

import app.ride.RideTimer
import app.scheduler.task.ScheduledTask
import app.scheduler.task.SessionTimeoutTask
import com.quarera.core.domain.data.RideMessage2
import java.util.Timer

object SessionTimeoutScheduler: RideTimer {
    private val timer = Timer()
    private var task: ScheduledTask? = null

    override fun onTick(delay: Long) {
        TODO("Not yet implemented")
    }

    override fun onExpired(message: RideMessage2) {
        cancel()

        // Throws if the message has a null sessionId.
        val newTask = SessionTimeoutTask(message.sessionId!!)

        task = newTask

        timer.schedule(newTask, 60 * 1000)
    }

    override fun cancel() {
        task?.let {
            it.cancel()
            timer.purge()
        }
    }
}
