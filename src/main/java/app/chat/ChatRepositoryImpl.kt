/*
 * Keeps the driver's chat list in ChatListLiveData and fills it page by page from
 * ChatsPageRequest, with page and loaded recording what has been stored. loadChats either returns
 * the stored list or restarts at the first page, and loadMoreChats asks for the page after the
 * last one stored. Both end in loadPage, which replaces the list for the first page and appends
 * for any later one. saveChat and clear change the same list directly, and clear also resets the
 * paging state so the next loadChats fetches again.
 */
package app.chat

import app.callback2.ChatRepository
import app.callback2.ChatsListener
import app.callback2.ResultCallback2
import app.chat.model.Chat
import app.chat.model.ChatMessage
import app.chat.model.ChatPage
import app.chat.model.MessagePage
import app.chat.state.ChatListLiveData
import app.network.request.ChatMessagesRequest
import app.network.request.ChatsPageRequest

/**
 * The driver's chats, loaded page by page from the chat backend into ChatListLiveData.
 */
object ChatRepositoryImpl : ChatRepository {
    private const val FIRST_PAGE = 1

    /**
     * The last page stored; it moves only when a request succeeds, so after a failed loadMoreChats
     * the next call asks for the same page again.
     */
    private var page = FIRST_PAGE
    /**
     * Set after the first successful page; from then on, loadChats without reload hands back the
     * stored list without a request, until clear resets it.
     */
    private var loaded = false

    /**
     * Text typed into the chat input and kept for the next time the chat screen opens.
     */
    private var savedText: String? = null

    override val activeChat: Chat?
        get() = ChatListLiveData.activeChat

    override fun addMessage(msg: ChatMessage?) {
        activeChat?.lastMessage = msg
    }

    override fun saveInputText(text: String?) {
        savedText = text
    }

    override val savedInputText: String?
        get() = savedText

    override fun postMessage(msg: String, refresh: Boolean, result: ChatsListener) {
        ChatMessagesRequest(msg, null).enqueue(object : com.solralio.curb.network.core.ResultCallback2<MessagePage> {
            override fun onSuccess(messages: MessagePage?) {
                result.onMessagesLoaded(messages?.content ?: emptyList())
            }

            override fun onError(message: String?) {
                result.onError(message ?: "")
            }
        })
    }

    override fun loadMoreChats(result: ResultCallback2<List<Chat>?, String?>) {
        loadPage(page + 1, result)
    }

    /**
     * Without reload, chats already loaded are given as they are.
     */
    override fun loadChats(reload: Boolean, result: ResultCallback2<List<Chat>?, String?>?) {
        if (!reload && loaded) {
            result?.onSuccess(ChatListLiveData.value)
            return
        }
        loadPage(FIRST_PAGE, result)
    }

    private fun loadPage(number: Int, result: ResultCallback2<List<Chat>?, String?>?) {
        ChatsPageRequest(number).enqueue(object : com.solralio.curb.network.core.ResultCallback2<ChatPage> {
            override fun onSuccess(chatPage: ChatPage?) {
                val chats = chatPage?.content ?: emptyList()
                // The first page starts a new list, and any later page is appended to the stored
                // one: 10 chats on page 2 after 20 stored give 30.
                val list = if (number == FIRST_PAGE) mutableListOf() else ChatListLiveData.value ?: mutableListOf()
                list.addAll(chats)
                page = number
                loaded = true
                ChatListLiveData.postValue(list)
                result?.onSuccess(list)
            }

            override fun onError(message: String?) {
                result?.onError(message)
            }
        })
    }

    /**
     * Puts a new chat first in the list.
     */
    override fun saveChat(chat: Chat?) {
        if (chat == null) return
        val list = ChatListLiveData.value ?: mutableListOf()
        // Dropping any chat with the same id first keeps one entry per chat, so saving a known
        // chat moves it to the front.
        list.removeAll { it.chatId == chat.chatId }
        list.add(0, chat)
        ChatListLiveData.postValue(list)
    }

    override fun getChatById(id: String?): Chat? = ChatListLiveData.value?.firstOrNull { it.chatId == id }

    override fun clear() {
        page = FIRST_PAGE
        loaded = false
        savedText = null
        // Posting null empties the list for observers, and getChatById and activeChat then return
        // null.
        ChatListLiveData.postValue(null)
    }

    override fun refresh() {
        loadChats(true, null)
    }
}
