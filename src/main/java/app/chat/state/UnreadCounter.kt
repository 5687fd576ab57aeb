package app.chat.state

import androidx.lifecycle.MutableLiveData
import app.chat.model.ChatMessage
import java.util.LinkedList

/**
 * Counts the chat messages received and not yet read, and queues them for the chat screen.
 */
object UnreadCounter : MutableLiveData<Int>() {
    private val queue = LinkedList<ChatMessage>()

    var latestMessage: ChatMessage? = null
        private set

    fun addMessage(message: ChatMessage) {
        queue.add(message)
        latestMessage = message
        value = (value ?: 0) + 1
    }

    fun hasPending(): Boolean = queue.isNotEmpty()

    fun pollMessage(): ChatMessage? = queue.poll()

    fun clearQueue() {
        queue.clear()
    }

    fun clearLatestMessage() {
        latestMessage = null
    }

    fun clearAll() {
        queue.clear()
        latestMessage = null
        value = 0
    }
}
