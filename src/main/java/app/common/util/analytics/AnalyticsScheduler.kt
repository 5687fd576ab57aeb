package app.common.util.analytics

import app.analytics.EventTracker
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Sends the queued analytics events (EventTracker's queue) on a fixed rate. Times are in seconds.
 * A schedule already running is kept, so calling schedule again does not add a second one.
 */
object AnalyticsScheduler {

    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private var flushTask: ScheduledFuture<*>? = null

    fun interval(): Long = TimeUnit.HOURS.toSeconds(1)

    @Synchronized
    fun schedule(delay: Int, interval: Long) {
        if (flushTask?.isDone == false) return
        flushTask = executor.scheduleAtFixedRate({ EventTracker.flushPendingEvents() },
                delay.toLong(), interval, TimeUnit.SECONDS)
    }
}
