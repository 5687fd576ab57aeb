/*
 * Declares chat storage covering the active chat, saved input text and loaded chats. Results of
 * loading and posting are reported through callbacks.
 */
package app.callback2

import app.chat.model.Chat
import app.chat.model.ChatMessage

interface ChatRepository {
    val activeChat: Chat?
    fun addMessage(msg: ChatMessage?)
    fun saveInputText(text: String?)
    fun postMessage(msg: String, refresh: Boolean, result: ChatsListener)
    val savedInputText: String?
    fun loadMoreChats(result: ResultCallback2<List<Chat>?, String?>)
    /**
     * The callback here may be null, unlike the one passed to loadMoreChats.
     */
    fun loadChats(reload: Boolean, result: ResultCallback2<List<Chat>?, String?>?)
    fun saveChat(chat: Chat?)
    fun getChatById(id: String?): Chat?
    fun clear()
    fun refresh()
}
