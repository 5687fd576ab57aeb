package app.network.request

import app.network.api.ChatApi
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.network.request.BaseRequest

/**
 * Base of the chat requests: they go to the chat API at the chat base URL of the SDK config.
 */
abstract class ChatApiRequest<T> : BaseRequest<T, ChatApi>(ChatApi::class.java) {

    override fun getBaseUrl(): String = RequestManager.getInstance().config.chatUrl
}
