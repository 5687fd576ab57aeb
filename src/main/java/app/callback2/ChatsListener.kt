/*
 * Receives either an error message or the loaded list of chat messages.
 */
package app.callback2

import app.chat.model.ChatMessage

interface ChatsListener {
    fun onError(msg: String)
    fun onMessagesLoaded(result: List<ChatMessage>)
}
