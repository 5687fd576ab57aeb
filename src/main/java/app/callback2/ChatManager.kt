/*
 * Declares chat control operations whose outcomes arrive through ChatsListener or callback
 * arguments, not through return values.
 */
package app.callback2

import android.content.Context

interface ChatManager {
    fun init(activity: Context)
    fun isActive(): Boolean
    fun sendMessage(msg: String, refresh: Boolean, result: ChatsListener)
    fun deleteChat(id: String, result: ResultCallback2<Void?, String?>?)
    fun stop(msg: String)
    fun start()
}
