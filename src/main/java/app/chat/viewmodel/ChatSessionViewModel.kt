/*
 * Keeps one countdown session for chat messages and shows its progress as LiveData. handleMessage
 * starts a MessageCountdown for each new session, clearing the previous one first. The private
 * listener turns countdown events into busyState (true on start, false on finish) and elapsedTime
 * ticks. currentSession records which session owns the running countdown.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.garlalia.countdown.CountdownController
import app.garlalia.countdown.MessageCountdown
import com.quarera.core.domain.data.RideMessage2

class ChatSessionViewModel : ViewModel() {
    /**
     * Null before the first message and after clearSession.
     */
    private var currentSession: SessionInfo? = null
    val messageTracker = MessageCountdown()

    val busyState: MutableLiveData<Boolean> = MutableLiveData()
    val elapsedTime: MutableLiveData<Long> = MutableLiveData()

    private class SessionInfo(val sessionId: String?, val sequence: Int) {

    }
    private val listener: CountdownController.CountdownListener = object : CountdownController.CountdownListener {
        override fun onTick(elapsed: Long) {
            elapsedTime.value = elapsed
        }

        override fun onFinish() {
            busyState.value = false
        }

        override fun onStart() {
            busyState.value = true
        }
    }

    fun getPendingCount(): Int {
        // Takes the larger of the session's initial sequence and the tracker's current duration: a
        // sequence of 5 and a duration of 3 give 5, and with no session the result is the
        // duration, or 0 if that is smaller.
        return maxOf(this.currentSession?.sequence ?: 0, this.messageTracker.currentDuration)
    }

    fun isCurrentSession(sessionId: String?): Boolean {
        return this.currentSession?.sessionId == sessionId
    }

    fun clearSession() {
        // The tracker is stopped before the session is dropped, so no countdown keeps running with
        // no owner.
        messageTracker.stop()
        currentSession = null
    }

    override fun onCleared() {
        clearSession()
        super.onCleared()
    }

    fun handleMessage(message: RideMessage2) {

        val sessionId = message.sessionId
        // Computed before the early-return check, so it is done even for messages that are then
        // ignored.
        val sequence: Int = messageTracker.computeInitialDuration(message)
        val session = this.currentSession
        if (session != null) {
            // Keep the running countdown of the same session, except for message types 37 and 38
            if (message.type != 37.toByte() && message.type != 38.toByte() && session.sessionId == message.sessionId && messageTracker.isRunning()) {
                return
            }
            // Replacing a session always stops the old countdown before the new one starts.
            clearSession()
        }
        currentSession = SessionInfo(sessionId, sequence)
        messageTracker.startForMessage(message, listener)
    }
}
