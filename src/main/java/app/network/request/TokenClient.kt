/*
 * enqueue runs this request through RequestManager and turns the ResponseBody callback into a
 * String one, so callers get the token text directly.
 */
package app.network.request

import app.network.api.ChatApi
import app.network.model.TokenRequest
import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.network.core.ResultCallback2
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Asks the chat backend for a Twilio access token; the response body is the token.
 */
class TokenClient : ChatApiRequest<ResponseBody>() {

    fun enqueue(listener: ResultCallback2<String?>) {
        RequestManager.getInstance().execute(this, object : ResultCallback2<ResponseBody> {
            override fun onSuccess(body: ResponseBody?) {
                // string() reads the whole body and closes it; a null body is passed on as null.
                listener.onSuccess(body?.string())
            }

            override fun onError(message: String?) {
                listener.onError(message)
            }
        })
    }

    /**
     * With no api there is no call.
     */
    override fun createCall(api: ChatApi?): Call<ResponseBody>? = api?.createToken(TokenRequest())
}
