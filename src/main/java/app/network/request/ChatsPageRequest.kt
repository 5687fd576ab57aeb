/*
 * Fetches one numbered page of the chat list, ten chats per page, through RequestManager, and
 * passes results to the caller's callback with JSON error bodies reduced to their message field.
 */
package app.network.request

import android.text.TextUtils
import app.chat.model.ChatPage
import app.network.api.ChatApi
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.network.core.ResultCallback2
import retrofit2.Call

class ChatsPageRequest(private var pageNumber: Int): ChatApiRequest<ChatPage>() {

    fun enqueue(listener: ResultCallback2<ChatPage>) {
        val requestListener = ChatsPageListener(listener)
        RequestManager.getInstance().execute(this, requestListener)
    }

    override fun createCall(api: ChatApi?): Call<ChatPage>? {
        // The page number is sent exactly as given, with no range check here.
        return api?.getChats(pageNumber, 10)
    }

    class ChatsPageListener(private val listener: ResultCallback2<ChatPage>) : ResultCallback2<ChatPage> {
        override fun onError(s: String) {
            try {
                val json = Gson().fromJson(s, JsonObject::class.java)
                // A missing or non-string message throws and is caught, so the raw error text is
                // passed on instead.
                val message = json["message"].asString
                listener.onError(if (TextUtils.isEmpty(message)) s else message)
            } catch (e: Exception) {
                listener.onError(s)
            }
        }

        override fun onSuccess(chats: ChatPage) {
            listener.onSuccess(chats)
        }
    }
}
