/*
 * Pairs a user profile with a type string inside a chat.
 */
package app.chat.model

class ChatUser {
    var type: String? = null
    var user: UserProfile? = null
}
