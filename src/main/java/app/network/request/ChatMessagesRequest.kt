/*
 * Loads one page of a chat's messages, ten at a time: with a pageUrl it requests that page,
 * otherwise the first page. Results and errors reach the caller through a wrapper that reduces
 * error bodies to their message field.
 */
package app.network.request

import android.text.TextUtils
import app.chat.model.MessagePage
import app.network.api.ChatApi
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.network.core.ResultCallback2
import retrofit2.Call

class ChatMessagesRequest(private var chatId: String, private var pageUrl: String?): ChatApiRequest<MessagePage>() {

    fun enqueue(listener: ResultCallback2<MessagePage>) {
        val requestListener = ChatMessagesListener(listener)
        RequestManager.getInstance().execute(this, requestListener)
    }

    /**
     * Any non-null pageUrl, even an empty one, selects getChatMessagesPage. If api is null, both
     * branches yield null and no call is made.
     */
    override fun createCall(api: ChatApi?): Call<MessagePage>? =
        pageUrl?.let {
            api?.getChatMessagesPage(chatId, it, 10)
        } ?: api?.getChatMessages(chatId, 10)

    class ChatMessagesListener(private val listener: ResultCallback2<MessagePage>) : ResultCallback2<MessagePage> {
        override fun onError(s: String) {
            try {
                val json = Gson().fromJson(s, JsonObject::class.java)
                val message = json["message"].asString
                listener.onError(if (TextUtils.isEmpty(message)) s else message)
            } catch (e: Exception) {
                listener.onError(s)
            }
        }

        // Unlike the other chat wrappers, this accepts a nullable page and passes it on.
        override fun onSuccess(messagePage: MessagePage?) {
            listener.onSuccess(messagePage)
        }
    }
}
