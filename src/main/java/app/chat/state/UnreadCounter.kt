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

    /**
     * The driver's own messages (those with the driver's chat user) are queued for the chat screen
     * but are neither counted nor notified.
     */
    fun addMessage(message: ChatMessage) {
        queue.add(message)
        val own = isOwn(message)
        if (!own) {
            latestMessage = message
        }
        value = (value ?: 0) + if (own) 0 else 1
    }

    fun hasPending(): Boolean = queue.isNotEmpty()

    /**
     * The chat screen takes the message to show it, so it is read and no longer counted.
     */
    fun pollMessage(): ChatMessage? {
        val message = queue.poll()
        if (message != null && !isOwn(message) && (value ?: 0) > 0) {
            value = value!! - 1
        }
        return message
    }

    /**
     * The chat screen opened and loads the chat itself: whatever was waiting is read.
     */
    fun clearQueue() {
        queue.clear()
        value = 0
    }

    private fun isOwn(message: ChatMessage) = message.chatUserDTO?.user?.driverCode != null

    fun clearLatestMessage() {
        latestMessage = null
    }

    fun clearAll() {
        queue.clear()
        latestMessage = null
        value = 0
    }
}
