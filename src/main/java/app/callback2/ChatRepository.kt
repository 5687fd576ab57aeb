package app.callback2

import app.chat.model.Chat
import app.chat.model.ChatMessage

interface ChatRepository {
    fun getActiveChat(): Chat?
    fun addMessage(msg: ChatMessage?)
    fun removeChat(id: String)
    fun postMessage(msg: String, refresh: Boolean, result: ChatsListener)
    fun getCurrentUserId(): String?
    fun loadMoreChats(result: ResultCallback2<List<Chat>?, String?>)
    fun loadChats(reload: Boolean, result: ResultCallback2<List<Chat>?, String?>)
    fun saveChat(chat: Chat?)
    /**
     * The result is non-null even when id is null, so implementations must return a Chat or throw.
     */
    fun getChatById(id: String?): Chat
    fun clear()
    fun refresh()
}
