/*
 * Holds one page of chats with neighbouring page URLs and a count.
 */
package app.chat.model

class ChatPage {
    var content: List<Chat>? = null
    var nextPageUrl: String? = null
    var previousPageUrl: String? = null
    var count: Long? = null
}
