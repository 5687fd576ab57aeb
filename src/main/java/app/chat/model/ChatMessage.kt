/*
 * Holds one message with optional reply buttons, each pairing a display label with a value.
 */
package app.chat.model

class ChatMessage {
    var id: String? = null
    var body: String? = null
    var from: String? = null
    var updated: String? = null
    var buttons: List<MessageButton>? = null
    var created: String? = null
    var chatUserDTO: ChatUser? = null

    class MessageButton(val label: String, val value: String)
}
