/*
 * Shows a countdown row with a remaining-time label and an animated progress bar, both driven by
 * two LiveData streams on the fragment's chatViewModel. startObserving subscribes one observer to
 * busyState and one to elapsedTime, and stopObserving removes them again. When busyState turns
 * true, the progress animator from messageTracker is played through a new AnimatorSet, and each
 * animated value is written to the progress bar. When busyState turns false, the animation is
 * cancelled and both views are hidden.
 */
package com.quarera.garlalia.card.listholder

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import app.chat.ui.ChatFragment
import app.chat.ui.ViewIds

class CountdownViewHolder(
    context: Context,
    private val chatFragment: ChatFragment,
    rootView: View,
    defaultValue: String
) : IconValueViewHolder(context, rootView, defaultValue) {

    private val itemRoot = rootView
    val progressBar = rootView.findViewById<ProgressBar>(ViewIds.progressBar)
    val timerView = rootView.findViewById<TextView>(ViewIds.timer)
    private val timerViewModel = chatFragment.chatViewModel

    /**
     * Each observer is created once and kept in a field, so startObserving and stopObserving pass
     * the same instance to observe and removeObserver.
     */
    private val visibilityObserver = createVisibilityObserver(context)
    private val timeObserver = createTimeObserver()
    /**
     * The cast means the animator from createAnimator must produce Float values, and the fraction
     * is dropped, so 42.9 becomes 42.
     */
    private val progressListener = ValueAnimator.AnimatorUpdateListener { animation ->
        progressBar.progress = (animation.animatedValue as Float).toInt()
    }
    /**
     * createAnimator builds the animator, not this class, so this holder only ever adds or removes
     * its own listener and never clears the others.
     */
    private val progressAnimator: ValueAnimator = timerViewModel.messageTracker.createAnimator().apply {
        addUpdateListener(progressListener)
    }
    /**
     * A new set is assigned each time the countdown becomes visible, so every run plays the
     * progress animator in a fresh set.
     */
    private var animatorSet: AnimatorSet = AnimatorSet()

    private fun createTimeObserver(): Observer<Long?> {
        return object : Observer<Long?> {
            override fun onChanged(time: Long?) {
                if (time != null) {
                    // Updates that arrive while the row is off screen are skipped, so the label
                    // keeps its last text until an update arrives while it is shown.
                    if (itemView.isShown) {
                        // Remaining time in milliseconds shown as minutes:seconds
                        val minutes = (time / (60 * 1000)).toInt()
                        // Example: 125000 ms gives 2 minutes with 5000 ms left over, so 5 seconds
                        // and the text 2:05. Partial seconds are cut off.
                        val seconds = ((time % (60 * 1000)) / 1000).toInt()
                        timerView.text = "%d:%02d".format(minutes, seconds)
                    }
                }
            }
        }
    }

    private fun createVisibilityObserver(context: Context): Observer<Boolean?> {
        return object : Observer<Boolean?> {
            override fun onChanged(visible: Boolean?) {
                if (visible != null) {
                    if (visible) {
                        // Any earlier run is cancelled before its set is replaced, so two
                        // animations never drive the bar at once.
                        animatorSet.cancel()
                        animatorSet = AnimatorSet()
                        timerView.visibility = View.VISIBLE
                        progressBar.visibility = View.VISIBLE
                        // The maximum is read when the countdown appears, so the animator's values
                        // are measured against the pending count at that moment.
                        progressBar.max = timerViewModel.getPendingCount()
                        if (animatorSet.isRunning) {
                            animatorSet.cancel()
                            animatorSet = AnimatorSet()
                        }
                        animatorSet.play(progressAnimator)
                        animatorSet.start()
                    } else {
                        animatorSet.cancel()
                        timerView.visibility = View.GONE
                        progressBar.visibility = View.GONE
                    }
                }
            }
        }
    }

    fun startObserving() {
        // Both observations use chatFragment as the lifecycle owner, so updates stop when the
        // fragment is destroyed even if stopObserving is not called.
        timerViewModel.busyState.observe(chatFragment, visibilityObserver)
        timerViewModel.elapsedTime.observe(chatFragment, timeObserver)
        // Removing before adding keeps the listener from being registered twice when
        // startObserving runs again, and puts it back after stopObserving removed it.
        progressAnimator.removeUpdateListener(progressListener)
        progressAnimator.addUpdateListener(progressListener)
    }

    fun stopObserving() {
        timerViewModel.busyState.removeObserver(visibilityObserver)
        timerViewModel.elapsedTime.removeObserver(timeObserver)
        // This removes only the update listener added here from the shared animator.
        progressAnimator.removeUpdateListener(progressListener)
    }
}
