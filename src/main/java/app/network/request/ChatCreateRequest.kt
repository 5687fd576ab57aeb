/*
 * Creates a chat by sending an empty JSON object through ChatApi, executed via RequestManager, and
 * wraps the caller's callback so error bodies are reduced to their message field.
 */
package app.network.request

import android.text.TextUtils
import app.chat.model.Chat
import app.network.api.ChatApi
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.network.core.ResultCallback2
import retrofit2.Call

class ChatCreateRequest: ChatApiRequest<Chat>() {

    fun enqueue(listener: ResultCallback2<Chat>) {
        val requestListener = ChatCreateListener(listener)
        RequestManager.getInstance().execute(this, requestListener)
    }

    override fun createCall(api: ChatApi?): Call<Chat>? {
        // If api is null, no call is made and null is returned.
        return api?.createChat(JsonObject())
    }

    class ChatCreateListener(private val listener: ResultCallback2<Chat>) : ResultCallback2<Chat> {
        override fun onError(s: String) {
            try {
                val json = Gson().fromJson(s, JsonObject::class.java)
                // A parse failure, a missing message or a non-string value throws and falls back
                // to the raw text; an empty message also keeps the raw text.
                val message = json["message"].asString
                listener.onError(if (TextUtils.isEmpty(message)) s else message)
            } catch (e: Exception) {
                listener.onError(s)
            }
        }

        override fun onSuccess(chat: Chat) {
            listener.onSuccess(chat)
        }
    }
}
