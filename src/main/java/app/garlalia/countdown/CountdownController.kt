/*
 * Runs a CountDownTimer that ticks once a second, passes its start, tick and finish events to
 * registered listeners, and tracks the remaining milliseconds. Subclasses call startCountdown to
 * begin. Each tick overwrites duration with the time left. Finishing or calling stop notifies the
 * listeners, then clears both the listeners and the duration, so the next start begins clean.
 */
package app.garlalia.countdown

import android.animation.ValueAnimator
import android.os.CountDownTimer
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * Extending classes call startCountdown to begin.
 */
abstract class CountdownController {
    private var timer: CountDownTimer? = null
    private var duration = 0
    /**
     * The list is created on the first add and reset to null by stop, so listeners must be
     * supplied again for each countdown.
     */
    private var listeners: ArrayList<CountdownListener>? = null
    protected fun addListener(listener: CountdownListener?) {
        if (listener == null) return
        if (listeners == null) {
            listeners = ArrayList()
        }
        listeners!!.add(listener)
    }

    protected fun getDuration(): Int {
        return duration
    }

    open fun createAnimator(): ValueAnimator {
        // The animator runs from the current remaining milliseconds down to zero over that same
        // span. For example, with 20000 left it goes from 20000 to 0 across 20 seconds.
        val animator = ValueAnimator.ofFloat(duration.toFloat(), 0F)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = duration.toLong()
        return animator
    }

    fun isRunning(): Boolean {
        // Both checks are needed, because stop both clears the timer and zeroes the duration.
        return timer != null && duration > 0
    }

    fun stop() {
        timer?.cancel()
        timer = null
        listeners?.let {
            for (cb in listeners!!) {
                cb.onFinish()
            }
        }

        listeners = null
        duration = 0
    }

    /**
     * Sets the remaining duration in milliseconds.
     */
    protected fun setDuration(newDuration: Int) {
        duration = newDuration
    }

    /**
     * Begin a timer for [duration] milliseconds, ticking every second.
     */
    protected fun startCountdown(duration: Int, listener: CountdownListener?) {
        // Cancelling here without calling stop means listeners from the previous run are neither
        // sent onFinish nor removed. They therefore also receive this run's events.
        timer?.cancel()
        addListener(listener)
        this.duration = duration
        timer = object : CountDownTimer(duration.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                setDuration(millisUntilFinished.toInt())

                listeners?.let {
                    for (cb in it) {
                        cb.onTick(millisUntilFinished)
                    }
                }
            }

            override fun onFinish() {
                // A natural end goes through stop, so listeners get onFinish the same way as they
                // do on a manual stop.
                stop()
            }
        }
        timer?.start()
        listeners?.let {
            for (cb in it) {
                cb.onStart()
            }
        }
    }

    interface CountdownListener {
        /**
         * Called when the countdown starts
         */
        fun onStart()

        /**
         * Called while remaining time is greater than zero
         * @param millisUntilFinished remaining time in milliseconds.
         */
        fun onTick(millisUntilFinished: Long)

        /**
         * Called when the countdown finishes or is stopped
         */
        fun onFinish()
    }
}
