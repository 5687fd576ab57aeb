/*
 * Holds one page of chat messages, shaped like ChatPage, with URLs and a count.
 */
package app.chat.model

class MessagePage {
    var content: List<ChatMessage>? = null
    var nextPageUrl: String? = null
    var previousPageUrl: String? = null
    var count: Long? = null
}
