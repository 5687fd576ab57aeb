/*
 * Runs a chat session against the Twilio chat client. `init` builds a client manager, registers
 * this object as its listener, installs observers on the chat list and the network status, and
 * then fetches an access token. Outgoing text goes through `deleteChat`. That method holds the
 * text in `queuedText` while offline, or in `pendingText` while a chat is being created, or hands
 * it to `store` once a chat is active. Both held texts are resent later from the observers. Most
 * client callbacks only log, but last-message channel updates push incoming messages into the
 * unread counter and the repository.
 */
package app.chat

import android.content.Context
import android.os.Handler
import android.widget.Toast
import androidx.lifecycle.Observer
import app.CurbLogger
import app.base.BaseApplication
import app.callback2.ChatManager
import app.callback2.ChatRepository
import app.callback2.ChatsListener
import app.callback2.ResultCallback2 as ResultCallback
import app.chat.ChatManager as TwilioChatManager
import app.chat.model.Chat
import app.chat.state.ChatListLiveData
import app.chat.state.ConnectionStatusLiveData
import app.chat.state.UnreadCounter
import app.core.AppServices
import app.driver.status.StatusLiveData
import app.network.request.ChatCreateRequest
import app.network.request.TokenClient
import app.terminal.listeners.TerminalControl
import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ChatClient
import com.twilio.chat.ChatClientListener
import com.twilio.chat.ErrorInfo
import com.twilio.chat.Message
import com.twilio.chat.User
import com.solralio.curb.network.core.ResultCallback2

object ChatController : ChatManager, ChatClientListener {
    private val TAG = ChatController::class.java.simpleName
    private var twilioClient: ChatClientManager? = null
    /**
     * Set by `onChannelJoined` and cleared by the next LAST_MESSAGE update, which then handles
     * every fetched message instead of just the last.
     */
    private var channelJoined = false
    /**
     * True while a ChatCreateRequest is in flight. It makes `isActive` report true and keeps
     * `deleteChat` from starting a second request.
     */
    private var starting = false
    /**
     * Text typed while offline. The status observer resends it once connected.
     */
    var queuedText: String? = null
        private set
    /**
     * Text waiting for a chat to exist. Several texts typed during creation are joined with
     * newlines.
     */
    var pendingText: String? = null
        private set
    /**
     * Set on every offline or null status, so the next connected status reloads chats exactly
     * once.
     */
    var resumePending = false
    private var store: TwilioChatManager = TwilioChatManager
    private val repository: ChatRepository by lazy { AppServices.chatRepository }
    private val localStore: TerminalControl by lazy {
        AppServices.metrics
    }

    /**
     * Counts a chat that is still being created as active, even before the repository holds one.
     */
    override fun isActive(): Boolean =
        starting || repository.activeChat != null

    override fun start(): Unit {
        queuedText = null
        pendingText = null
        // Dropping the manager lets the next `init` pass its guard and build a new one.
        twilioClient = null
        repository.refresh()
    }

    /**
     * Only forwards the token to `store.registerFcmToken`.
     */
    override fun stop(token: String): Unit {
        store.registerFcmToken(token)
    }

    override fun sendMessage(chatId: String, singleMessage: Boolean, callbacks: ChatsListener): Unit {
        repository.postMessage(chatId, singleMessage, callbacks)
    }

    /**
     * Example: online, no active chat, not starting, and the text is "hi". Then `pendingText` is
     * "hi" and `startChat` runs. A second call with "yo" during creation makes it "hi\nyo". After
     * the channel join succeeds, the combined text comes back here and goes out through
     * `store.sendMessage`.
     */
    override fun deleteChat(text: String, callbacks: ResultCallback<Void?, String?>?) {
        val status = StatusLiveData.getInstance().getValue()
        when {
            // A null status is treated as online.
            status != null && !status.isInternetConnected -> {
                queuedText = text
                Toast.makeText(BaseApplication.getContext(), "Message will be sent after internet connection is restored", Toast.LENGTH_LONG).show()
            }
            else -> {
                queuedText = null
                if (repository.activeChat == null) {
                    pendingText = if (starting) pendingText?.let { "$it\n$text" } ?: text else text
                    if (!starting) {
                        starting = true
                        startChat(callbacks)
                    }
                } else {
                    pendingText = null
                    store.sendMessage(text)
                }
            }
        }
    }

    override fun init(appContext: Context): Unit {
        // Clears the repository on every call, even when a client manager already exists.
        repository.clear()
        // Listener and observers are registered only when a new manager is built. A `start`
        // followed by `init` therefore adds another pair of `observeForever` observers.
        if (twilioClient != null) return
        twilioClient = ChatClientManager(appContext)
        twilioClient!!.registerListener(this)
        store.setClientManager(twilioClient)
        // On every chat-list change, joins the channel of the current active chat, if there is
        // one. `twilioChatId` is asserted non-null.
        ChatListLiveData.observeForever(object : Observer<List<Chat?>?> {
            override fun onChanged(chats: List<Chat?>?) {
                repository.activeChat?.let {
                    store.joinChannel(it.twilioChatId!!, object : ResultCallback<Void?, String>{
                        override fun onSuccess(result: Void?) {
                            // Pending text is sent only after a successful join, through
                            // `deleteChat`, which now sees an active chat and clears
                            // `pendingText`.
                            pendingText?.let { text -> deleteChat(text, null) }
                        }

                        override fun onError(errorMessage: String?) {
                            CurbLogger.logInfo(TAG, "join chat failed: $errorMessage")
                            // A failed join clears the store's session; `pendingText` stays for a
                            // later attempt.
                            store.clearSession()
                        }
                    }
                    )
                }
            }

        })
        StatusLiveData.getInstance().observeForever(object : Observer<StatusLiveData.Status?> {
            override fun onChanged(status: StatusLiveData.Status?) {
                when {
                    status != null && status.isInternetConnected -> {
                        if (resumePending) {
                            // Reloads chats once after an offline period, then resets the flag.
                            repository.loadChats(true, null)
                            resumePending=false
                        }
                        // When online, `deleteChat` clears `queuedText` before deciding how to
                        // send.
                        queuedText?.let { text -> deleteChat(text, null) }
                    }
                    else -> {
                        resumePending=true
                    }
                }
            }
        })
        fetchToken()
    }


    override fun onAddedToChannelNotification(channelId: String?): Unit {
        CurbLogger.log("onAddedToChannelNotification: $channelId")
    }

    override fun onChannelAdded(channel: Channel?): Unit {
        CurbLogger.log("onChannelAdded: $channel")
    }

    override fun onChannelDeleted(channel: Channel?): Unit {
        CurbLogger.log("onChannelDeleted: $channel")
    }

    override fun onChannelInvited(channel: Channel?): Unit {
        CurbLogger.log("onChannelInvited: $channel")
    }


    override fun onChannelJoined(channel: Channel?): Unit {
        channelJoined = true
        // Also reloads chats so the repository reflects the joined channel.
        repository.loadChats(true, null)
        CurbLogger.log("onChannelJoined: $channel")
    }

    override fun onChannelSynchronizationChange(channel: Channel?): Unit {
        CurbLogger.log("onChannelSynchronizationChange: $channel")
    }

    override fun onChannelUpdated(channel: Channel?, updateReason: Channel.UpdateReason?): Unit {
        CurbLogger.log("onChannelUpdated: $updateReason")
        when (updateReason) {
            Channel.UpdateReason.LAST_MESSAGE -> {
                // Fetches up to 10 of the channel's most recent messages.
                channel?.messages?.getLastMessages(10, object : CallbackListener<List<Message>?>() {
                    override fun onSuccess(messages: List<Message>?) {
                        messages?.let { list ->
                            when {
                                channelJoined -> {
                                    // first update after joining: handle every recent message
                                    channelJoined = false
                                    list.forEach { it.run(this@ChatController::handleIncomingMessage) }
                                }
                                // Otherwise only the newest message is handled, and an empty list
                                // is ignored.
                                list.isNotEmpty() -> {
                                    list.last().run(this@ChatController::handleIncomingMessage)
                                }
                            }
                        }
                    }
                })
            }
            else -> {}
        }

    }

    override fun onClientSynchronization(synchronizationStatus: ChatClient.SynchronizationStatus?): Unit {
        CurbLogger.log("onClientSynchronization: $synchronizationStatus")
    }

    override fun onConnectionStateChange(connectionState: ChatClient.ConnectionState?): Unit {
        CurbLogger.log("onConnectionStateChange: $connectionState")
        // `Handler()` binds to the calling thread's looper. The connected flag is published 2000
        // ms after each state change.
        Handler().postDelayed(
            {
                ConnectionStatusLiveData.setConnected(connectionState == ChatClient.ConnectionState.CONNECTED)
            },
            2000
        )

    }

    override fun onError(errorInfo: ErrorInfo?): Unit {
        CurbLogger.log("onError: $errorInfo")
    }

    override fun onInvitedToChannelNotification(channelId: String?): Unit {
        CurbLogger.log("onInvitedToChannelNotification: $channelId")
    }

    override fun onNewMessageNotification(channelId: String?, messageId: String?, messageIndex: Long): Unit {
        CurbLogger.log("onNewMessageNotification: $channelId / $messageId")
    }

    override fun onNotificationFailed(errorInfo: ErrorInfo?): Unit {
        CurbLogger.log("onNotificationFailed: $errorInfo")
    }

    override fun onNotificationSubscribed(): Unit {
        CurbLogger.log("onNotificationSubscribed ")
    }

    override fun onRemovedFromChannelNotification(channelId: String?): Unit {
        CurbLogger.log("onRemovedFromChannelNotification: $channelId")
    }

    /**
     * Only logs. Renewal happens in `onTokenExpired`.
     */
    override fun onTokenAboutToExpire(): Unit {
        CurbLogger.log("onTokenAboutToExpire")
    }

    override fun onTokenExpired(): Unit {
        fetchToken()
    }

    override fun onUserSubscribed(user: User?): Unit {
        CurbLogger.log("onUserSubscribed: $user")
    }

    override fun onUserUnsubscribed(user: User?): Unit {
        CurbLogger.log("onUserUnsubscribed: $user")
    }

    override fun onUserUpdated(user: User?, updateReason: User.UpdateReason?): Unit {
        CurbLogger.log("onUserUpdated: $updateReason")
    }

    /**
     * Passes the given string, here the fetched token, to the client manager's `initialize`.
     * Success reloads chats with `false`, and errors are shown as a toast. Nothing happens if no
     * manager exists.
     */
    private fun sendMessage(message: String) {
        twilioClient?.initialize(message,
                object : ResultCallback<Void?, String> {
                    override fun onSuccess(result: Void?) {
                        repository.loadChats(false, null)
                    }

                    override fun onError(errorMessage: String) {
                        Toast.makeText(BaseApplication.getContext(), errorMessage, Toast.LENGTH_LONG).show()
                    }
                })
    }

    private fun handleIncomingMessage(message: Message) {
        // The `true` flag goes into the conversion, and the result is counted as unread before
        // being added to the repository.
        val msg = store.toChatMessage(message, true)
        UnreadCounter.addMessage(msg)
        repository.addMessage(msg)
    }

    private fun startChat(callbacks: ResultCallback<Void?, String?>?): Unit {
        // Both outcomes reset `starting`, so a failed request lets the next `deleteChat` try
        // again. `pendingText` is not sent here.
        ChatCreateRequest().enqueue(object : ResultCallback2<Chat> {
            override fun onSuccess(chat: Chat?) {
                localStore.hideSummary()
                // A null chat is not saved, yet `onSuccess` is still reported to the caller.
                chat?.let(repository::saveChat)
                starting = false
                callbacks?.onSuccess(null)
            }

            override fun onError(errorMessage: String?) {
                starting = false
                callbacks?.onError(errorMessage)
                CurbLogger.logInfo(TAG, "Failed to start chat: $errorMessage")
            }
        })
    }


    private fun fetchToken(): Unit {
        // A null token is ignored. Otherwise the token is saved in `store` before being handed to
        // the private `sendMessage`.
        TokenClient().enqueue(object : ResultCallback2<String?> {
            override fun onSuccess(token: String?) {
                token?.run {
                    store.saveAccessToken(token)
                    sendMessage(token)
                }
            }

            override fun onError(errorMessage: String?) {
                CurbLogger.logInfo(TAG, "Update Twilio token failed: $errorMessage")
            }
        })
    }

}
