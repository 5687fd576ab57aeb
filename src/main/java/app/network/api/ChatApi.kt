/*
 * Declares the Retrofit endpoints for creating chats and tokens and for paging through chats and
 * their messages; the chat request classes pass a page size of 10.
 */
package app.network.api

import app.chat.model.Chat
import app.chat.model.ChatPage
import app.chat.model.MessagePage
import app.network.model.TokenRequest
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApi {

    /**
     * The return type is nullable; ChatCreateRequest sends an empty JsonObject as the body.
     */
    @POST("chats")
    fun createChat(@Body body: JsonObject): Call<Chat>?

    @POST("tokens")
    fun createToken(@Body body: TokenRequest): Call<ResponseBody>

    @GET("chats")
    fun getChats(
        @Query("page") page: Int,
        @Query("per") per: Int
    ): Call<ChatPage>

    // first page
    @GET("chats/{id}/messages")
    fun getChatMessages(@Path("id") chatId: String, @Query("per") per: Int): Call<MessagePage>

    // next page(s)
    @GET("chats/{id}/messages")
    fun getChatMessagesPage(@Path("id") chatId: String, @Query("pageUrl") pageUrl: String, @Query("per") per: Int): Call<MessagePage>

}
