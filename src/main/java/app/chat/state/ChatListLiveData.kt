package app.chat.state

import androidx.lifecycle.MutableLiveData
import app.chat.model.Chat

/**
 * The driver's chats as last loaded; the first active one is the chat in progress.
 */
object ChatListLiveData : MutableLiveData<MutableList<Chat>?>() {

    val activeChat: Chat?
        get() = value?.firstOrNull { it.active }

    /**
     * Marks the first chat inactive and tells the observers.
     */
    fun deactivateFirstChat() {
        val chats = value ?: return
        chats.firstOrNull()?.active = false
        postValue(chats)
    }
}
