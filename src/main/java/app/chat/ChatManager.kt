/*
 * Keeps one process-wide chat session: the client manager set from outside, the channel fetched
 * last, and the id of any join still in flight. joinChannel creates the client first if needed and
 * then fetches the channel. ChannelJoinListener caches that channel, replaces its listeners and
 * reports success once it is fully synchronized; a removed member ends the session through
 * clearSession. sendMessage posts to the cached channel and confirms the fare on success.
 * toChatMessage maps SDK messages into the app's ChatMessage model.
 */
package app.chat

import android.widget.Toast
import app.base.BaseApplication
import app.core.AppServices
import app.callback2.ResultCallback2
import app.chat.model.ChatMessage
import app.chat.model.ChatMessage.MessageButton
import app.terminal.listeners.TerminalControl
import app.chat.state.ChatListLiveData
import app.chat.state.UnreadCounter
import app.CurbLogger
import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ChannelListener
import com.twilio.chat.ErrorInfo
import com.twilio.chat.Member
import com.twilio.chat.Message
import app.prefs.PrefsManager
import com.google.gson.Gson

/**
 * Facade for Twilio chat.
 */
object ChatManager {
    /**
     * Must be set through setClientManager before joinChannel, which asserts it non-null.
     */
    private var chatClientManager: ChatClientManager? = null
    /**
     * Set only by ChannelJoinListener after a successful fetch. It is cleared by clearSession or
     * by a failed fetch.
     */
    private var currentChannel: Channel? = null
    /**
     * Blocks a second join for the same id while one is in flight. A join for a different id
     * overwrites it.
     */
    private var pendingChannelId: String? = null

    /**
     * Created on first use from AppServices.metrics. It is used only to confirm the fare after a
     * message is sent.
     */
    val repository: TerminalControl by lazy { AppServices.metrics }

    fun setClientManager(manager: ChatClientManager?) {
        chatClientManager = manager
    }

    /**
     * Clears the chat state and forgets the current channel.
     */
    fun clearSession() {
        // pendingChannelId is cleared so the channel can be joined again.
        ChatListLiveData.deactivateFirstChat()
        UnreadCounter.clearAll()
        // Listeners are removed before the reference is dropped, so the old channel stops calling
        // clearSession through onMemberDeleted.
        currentChannel?.removeAllListeners()
        currentChannel = null
        pendingChannelId = null
    }

    /**
     * asApp only decides whether buttons are parsed from the attributes. Id, body, author and
     * creation date are copied in every case, and updated also takes the creation date.
     */
    fun toChatMessage(message: Message, asApp: Boolean): ChatMessage {
        val m = ChatMessage()
        m.id = message.sid
        m.body = message.messageBody

        if (asApp) {
            // The buttons attribute is read as a JSON string holding an object. Each entry becomes
            // one MessageButton of its key and value as strings; for example, an object with two
            // entries gives two buttons. The order follows HashMap iteration, not the JSON text.
            if (message.attributes.jsonObject?.has("buttons") == true) {
                val gson = Gson()
                val map = gson.fromJson(
                    message.attributes.jsonObject?.getString("buttons"),
                    java.util.HashMap::class.java
                )

                val buttons = ArrayList<MessageButton>()
                for ((key, value) in map) {
                    buttons.add(MessageButton(key.toString(), value.toString()))
                }

                m.buttons = buttons
            }
        }

        m.created = message.dateCreated
        m.from = message.author
        // The driver's own messages carry the driver's user of the chat, as loaded messages do.
        if (message.author == chatClientManager?.getClient()?.myIdentity) {
            // Picks the first chat user of the active chat whose user has a driver code. The
            // result is null when there is no active chat or no match.
            m.chatUserDTO = ChatListLiveData.activeChat?.chatUsers?.firstOrNull { it.user?.driverCode != null }
        }
        m.updated = message.dateCreated
        return m
    }

    fun getChannel(
        id: String,
        listener: ResultCallback2<Channel, String>) {

        // A cached channel is returned only when its id matches. Otherwise the client is asked.
        val channel = currentChannel
        if (channel != null && channel.sid == id) {
            // A cache hit is answered at once. Otherwise the listener fires after the fetch, with
            // whatever currentChannel holds at that moment.
            listener.onSuccess(channel)
        } else {
            getChannelFromClient(id, object : ResultCallback2<Void?, String> {
                override fun onError(errorMessage: String?) {
                    listener.onError(errorMessage)
                }

                override fun onSuccess(value: Void?) {
                    // Reached only after ChannelJoinListener has set currentChannel and seen full
                    // synchronization.
                    listener.onSuccess(currentChannel)
                }
            })
        }
    }

    fun getAccessToken(): String {
        // Returns what saveAccessToken last stored under the same key.
        return PrefsManager.getInstance().getString("twilio_access_token")
    }

    /**
     * Gets the channel from Twilio, creating the chat client first if there is none yet.
     */
    fun joinChannel(id: String, listener: ResultCallback2<Void?, String>) {
        // An error or a completed join clears pendingChannelId. While a join for an id is in flight,
        // later calls with that id return without calling the listener.
        if (id == pendingChannelId) {
            // this call is a duplicate, ignore it
            return
        }

        // Set before the client exists, so a repeat call made while the client is still being
        // created is also ignored.
        pendingChannelId = id

        val chatClient = chatClientManager!!.getClient()
        if (chatClient == null) {
            // LoginThenJoinCallback moves on to the channel fetch once the client has been
            // created.
            chatClientManager!!.initialize(
                getAccessToken(),
                LoginThenJoinCallback(id, listener)
            )
        } else {
            getChannelFromClient(id, listener)
        }
    }

    private fun getChannelFromClient(channelId: String, externalCallback: ResultCallback2<Void?, String>) {
        val chatClient = chatClientManager!!.getClient()
        // With no client, no request is made and the callback gets an error.
        if (chatClient == null) {
            externalCallback.onError("Chat client is not available")
            return
        }
        // If the client has no channels object, nothing is requested and externalCallback is not
        // called.
        chatClient.channels?.getChannel(channelId, ChannelJoinListener(externalCallback))
    }

    /**
     * Saves the Twilio access token to prefs.
     */
    fun saveAccessToken(token: String?) {
        PrefsManager.getInstance().putString("twilio_access_token", token)
    }


    fun sendMessage(text: String) {
        val channel = currentChannel
        val messages = channel?.messages
        // With no cached channel, nothing is sent and no callback runs. The result is handled by
        // MessageSendCallback and is not returned to the caller.
        messages?.sendMessage(Message.options().withBody(text), MessageSendCallback())
    }

    fun registerFcmToken(fcmToken: String) {
        chatClientManager?.registerFcmToken(fcmToken)
    }

    /**
     * Links client creation to the channel fetch for joinChannel.
     */
    private class LoginThenJoinCallback(
            private val id: String,
            private val listener: ResultCallback2<Void?, String>) :
        ResultCallback2<Void?, String> {
        override fun onError(s: String) {
            listener.onError(s)
            // Cleared so the same id can be tried again. On success, clearing is left to
            // ChannelJoinListener.
            pendingChannelId = null
        }

        override fun onSuccess(value: Void?) {
            getChannelFromClient(id, listener)
        }
    }

    private class ChannelJoinListener(private val listener: ResultCallback2<Void?, String>) :
        CallbackListener<Channel>() {

        override fun onSuccess(channel: Channel) {
            // Cached before synchronization finishes, so getChannel can return it from the cache
            // while the join is still pending.
            currentChannel = channel
            // Earlier listeners are removed first, so repeated fetches of the channel don't stack
            // up listeners.
            currentChannel!!.removeAllListeners()

            currentChannel!!.addListener(object : ChannelListener {
                override fun onTypingStarted(channel: Channel, member: Member) {}

                override fun onTypingEnded(channel: Channel, member: Member) {}

                override fun onMessageAdded(message: Message) {}

                override fun onMessageUpdated(message: Message, updateReason: Message.UpdateReason) {}

                override fun onMessageDeleted(message: Message) {}

                override fun onMemberAdded(member: Member) {}

                override fun onMemberUpdated(member: Member, updateReason: Member.UpdateReason) {}

                override fun onMemberDeleted(member: Member) {
                    ChatManager.clearSession()
                }

                // the join is reported as done once the channel is fully synchronized
                override fun onSynchronizationChanged(channel: Channel) {
                    if (channel.synchronizationStatus == Channel.SynchronizationStatus.ALL) {
                        pendingChannelId = null
                        listener.onSuccess(null)
                    }
                }
            })
            // A channel that is already fully synchronized when fetched is reported right away,
            // rather than waiting for a synchronization change.
            if (channel.synchronizationStatus == Channel.SynchronizationStatus.ALL) {
                pendingChannelId = null
                listener.onSuccess(null)
            }
        }

        override fun onError(errorInfo: ErrorInfo?) {
            CurbLogger.log("onError, not joined: $errorInfo")
            // errorInfo is asserted non-null before its message is passed on.
            listener.onError(errorInfo!!.message)
            pendingChannelId = null
            // Dropping the cached channel makes the next getChannel go back to the client.
            currentChannel = null
        }
    }

    private class MessageSendCallback : CallbackListener<Message>() {
        override fun onSuccess(message: Message) {
            // A successful send confirms the fare through repository; nothing else sees the
            // result.
            repository.confirmFare()
        }

        override fun onError(errorInfo: ErrorInfo?) {
            CurbLogger.log("onError, failed to send Twilio chat message: $errorInfo")
            // A failure is shown to the user as a long toast carrying the SDK's error message.
            Toast.makeText(BaseApplication.getContext(), errorInfo?.message, Toast.LENGTH_LONG).show()
        }
    }
}
