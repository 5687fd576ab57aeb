package app.analytics

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Background executors; diskIO runs database work on one thread, in submission order.
 */
class AppExecutors(private val diskIO: Executor = Executors.newSingleThreadExecutor()) {

    fun diskIO(): Executor = diskIO
}
