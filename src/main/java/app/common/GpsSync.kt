package app.common

import shared.common.queue.RequestQueue

/**
 * A GPS report that got through shows the connection is back, so the requests queued for the
 * user while offline are sent then.
 */
object GpsSync {

    /**
     * Blocks until the queued requests are sent, so callers run it off the main thread.
     */
    fun onGpsSent(userId: String?) {
        RequestQueue.dispatch(userId)
    }
}
