/*
 * Owns one chat client: initialize creates it for region us1 from an access token. On success it
 * shuts down any previous client, swaps in the new one, attaches the registered listener and
 * starts the registration service, then reports success. registerListener keeps a listener for
 * clients created later and also adds it to the current one. registerFcmToken passes a push token
 * to the current client and only logs the outcome.
 */
package app.chat

import android.content.Context
import android.content.Intent
import app.callback2.ResultCallback2
import app.CurbLogger
import com.twilio.chat.CallbackListener
import com.twilio.chat.ChatClient
import com.twilio.chat.ChatClientListener
import com.twilio.chat.ErrorInfo
import com.twilio.chat.StatusListener
import com.solralio.curb.service.RegistrationIntentService

class ChatClientManager(private val appContext: Context) {
    private var client: ChatClient? = null
    private var listener: ChatClientListener? = null

    /**
     * Callers must pass a non-null callback, because both outcomes call it through a non-null
     * assertion.
     */
    private fun createClient(accessToken: String, callback: ResultCallback2<Void?, String>?) {
        val props = ChatClient.Properties.Builder().setRegion("us1").createProperties()
        ChatClient.create(appContext.applicationContext, accessToken, props, object : CallbackListener<ChatClient>() {
            override fun onSuccess(chatClient: ChatClient?) {
                if (chatClient != null) {
                    // registerListener must have run before a client is created, since the stored
                    // listener is asserted non-null here.
                    chatClient.addListener(listener!!)
                }

                // The old client is shut down only once a new one exists, so a failed create
                // leaves the previous client in place.
                client?.shutdown()
                client = chatClient

                // The service is started on every successful create, before the caller is told of
                // success.
                val intent = Intent(appContext, RegistrationIntentService::class.java)
                appContext.startService(intent)
                callback!!.onSuccess(null)
            }

            override fun onError(errorInfo: ErrorInfo?) {
                callback!!.onError(errorInfo?.message)
            }
        })
    }

    fun initialize(token: String, callback: ResultCallback2<Void?, String>?) {
        ChatClient.setLogLevel(android.util.Log.ERROR)
        createClient(token, callback)
    }

    fun getClient(): ChatClient? {
        return client
    }

    fun registerListener(listener: ChatClientListener) {
        // Stored so that createClient attaches it to any client made later; if a client already
        // exists, it is attached to that client now.
        this.listener = listener
        client?.addListener(listener)
    }

    fun registerFcmToken(fcmToken: String) {
        // Needs an existing client, which is asserted non-null. The result is only logged and is
        // not reported back to the caller.
        client!!.registerFCMToken(ChatClient.FCMToken(fcmToken), FcmRegistrationCallback())
    }

    private class FcmRegistrationCallback : StatusListener() {
        override fun onError(errorInfo: ErrorInfo?) {
            CurbLogger.logInfo("ChatClientManager", "Firebase Messaging registration not successful")
        }

        override fun onSuccess() {
            CurbLogger.logDebug("ChatClientManager", "Firebase Messaging registration successful")
        }
    }
}
