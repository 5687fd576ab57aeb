/*
 * Holds one chat's data in mutable nullable fields, with participants and the latest message
 * nested.
 */
package app.chat.model

class Chat {
    var chatId: String? = null
    var name: String? = null
    var twilioChatId: String? = null
    var created: String? = null
    var active: Boolean = false
    var chatUsers: List<ChatUser>? = null
    var createdBy: UserProfile? = null
    var attributes: Any? = null
    var lastMessage: ChatMessage? = null
}
