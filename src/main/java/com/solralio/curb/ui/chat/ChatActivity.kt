/*
 * Shows a support chat screen whose chat id and active flag come from the launching intent.
 * Messages are fetched into a ChatAdapter-backed list through a ChatsListener. In active mode the
 * screen also takes live messages from UnreadCounter, enables or disables sending from
 * StatusLiveData, and picks or closes the chat from ChatListLiveData. ConnectionStatusLiveData
 * triggers a reload once a connection returns after an offline period. chatId, active and
 * awaitingConnection are shared by these observers and can change after onCreated.
 */
package com.solralio.curb.ui.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.chat.state.ChatListLiveData
import app.chat.state.ConnectionStatusLiveData
import app.chat.state.UnreadCounter
import app.CurbLogger
import app.driver.status.StatusLiveData
import app.core.AppServices
import app.callback2.ChatsListener
import app.callback2.ResultCallback2
import app.chat.model.Chat
import app.chat.model.ChatMessage
import j.c.f.r.base.BaseActivity
import dialog.util.KeyboardUtils
import com.google.android.material.appbar.AppBarLayout
import com.solralio.curb.driver.R
import com.solralio.curb.ui.chat.adapter.ChatAdapter
import com.solralio.curb.utils.AppBarLayoutNoEmptyScrollBehavior

class ChatActivity : BaseActivity(), ChatButtonsLayout.ClickListener {

    companion object {
        private const val EXTRA_ID = "id"
        private const val EXTRA_ACTIVE = "active"

        /**
         * Both extras are always written. A null id is read back as null in onCreated, and active
         * decides whether the screen allows typing and live updates.
         */
        fun start(context: Context, id: String?, active: Boolean) {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_ACTIVE, active)
            context.startActivity(intent)
        }

        /**
         * When the chat controller reports active, the repository's active chat id is used, and
         * that id may itself be null. Otherwise no id is passed. Either way the screen opens in
         * active mode, so the chat-list observer can fill in the id later.
         */
        fun startLatest(context: Context) {
            val isOnline = AppServices.chatController.isActive()
            if (isOnline) {
                val chat = AppServices.chatRepository.activeChat
                start(context, chat?.chatId, true)
            } else {
                start(context, null, true)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_chat
    }

    override fun shouldFinishAfterLogin(): Boolean {
        return true
    }

    private var recyclerView: RecyclerView? = null

    private var layoutManager: LinearLayoutManager? = null

    /**
     * Both are read from the intent in onCreated. Later the chat-list observer may fill in chatId
     * or switch active to false.
     */
    private var chatId: String? = null
    private var active = false

    /**
     * Set only by the status observer when there is no internet. The connection observer reloads
     * messages only while this is true, then clears it.
     */
    private var awaitingConnection = false

    private val chatService by lazy {
        AppServices.chatController
    }

    private val chatRepository by lazy {
        AppServices.chatRepository
    }

    private val historyRepository by lazy {
        AppServices.metrics
    }

    /**
     * Used for inactive chats and when the chat-list observer finds the chat closed. The views
     * must exist in the layout, or the non-null assertions throw.
     */
    private fun hideInput() {
        KeyboardUtils.hideKeyboard(this)
        val etInput = findViewById<EditText>(R.id.etInput)
        etInput!!.visibility = View.GONE
        val btnSend = findViewById<ImageButton>(R.id.btnSend)
        btnSend!!.visibility = View.GONE
    }

    private fun setupInput(active: Boolean) {
        if (active) {
            UnreadCounter.clearQueue()
            // setupInput runs from loadChatDetails and again from onCreated. Removing this owner's
            // observers first keeps a single observer, so each queued message is handled once.
            UnreadCounter.removeObservers(this)
            UnreadCounter.observe(this, Observer {
                // Each change polls at most one message from the queue. The progress bar is hidden
                // as soon as anything is pending.
                if (UnreadCounter.hasPending()) {
                    findViewById<ProgressBar?>(R.id.progress)?.visibility = View.GONE
                    val message = UnreadCounter.pollMessage()
                    if (message != null) {
                        val tvEmpty = findViewById<TextView>(R.id.tvEmpty)
                        tvEmpty!!.visibility = View.GONE
                        val adapter = recyclerView?.adapter as ChatAdapter
                        adapter.addMessage(message)
                    }
                }
            })

            showInput()

            //refill input field with the saved text
            if (!TextUtils.isEmpty(chatRepository.savedInputText)) {
                val etInput = findViewById<EditText>(R.id.etInput)
                etInput!!.setText(chatRepository.savedInputText)
                chatRepository.saveInputText(null)
            }
        } else {
            hideInput()
        }
    }

    /**
     * With no chatId, nothing is fetched and only the input is set up. With an id, the adapter is
     * emptied, the progress bar shown, and the returned list is handed to prependMessages.
     */
    private fun loadChatDetails() {
        if (chatId != null) {
            val adapter = recyclerView?.adapter as ChatAdapter
            adapter.clear()
            findViewById<ProgressBar?>(R.id.progress)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvEmpty)!!.visibility = View.GONE
            chatService.sendMessage(chatId!!, active, object : ChatsListener {
                override fun onMessagesLoaded(list: List<ChatMessage>) {
                    val adapter = recyclerView?.adapter as ChatAdapter
                    adapter.prependMessages(list)
                    findViewById<ProgressBar?>(R.id.progress)?.visibility = View.GONE
                    updateEmptyView()
                }

                // On failure, the message goes to the metrics object's setTip and to the log. The
                // empty view then appears if the adapter holds no messages.
                override fun onError(errorMessage: String) {
                    historyRepository.setTip(errorMessage ?: "")
                    findViewById<ProgressBar?>(R.id.progress)?.visibility = View.GONE
                    updateEmptyView()
                    CurbLogger.logInfo("ChatActivity", "loadChatDetails failed: $errorMessage")
                }
            })
        }
        setupInput(active)
    }

    
    /**
     * Empty text is ignored. The input is cleared before the result arrives. Only the error branch
     * shows a toast and hides the progress bar. After a success, the progress bar is hidden by the
     * UnreadCounter observer once a message is pending.
     */
    private fun sendMessage(message: String) {
        if (message.isEmpty()) return

        findViewById<ProgressBar?>(R.id.progress)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvEmpty)!!.visibility = View.GONE

        //clear the input field
        val etInput = findViewById<EditText>(R.id.etInput)
        etInput.text.clear()

        chatService.deleteChat(message, object : ResultCallback2<Void?, String?> {
            override fun onSuccess(result: Void?) {
            }

            override fun onError(errorMessage: String?) {
                historyRepository.setTripId(errorMessage ?: "")
                Toast.makeText(
                    this@ChatActivity,
                    "Failed to start chat: $errorMessage",
                    Toast.LENGTH_LONG
                ).show()
                findViewById<ProgressBar?>(R.id.progress)?.visibility = View.GONE
                updateEmptyView()
            }
        })
    }

    /**
     * The click listener rereads the field when tapped, so it sends the current text. Each call
     * replaces the previous listener.
     */
    private fun showInput() {
        //find and se views & actions
        val etInput = findViewById<EditText>(R.id.etInput)
        etInput!!.visibility = View.VISIBLE
        val btnSend = findViewById<ImageButton>(R.id.btnSend)
        btnSend!!.visibility = View.VISIBLE

        btnSend.setOnClickListener {
            val message = findViewById<EditText>(R.id.etInput)
            sendMessage(message.text.toString())
        }

    }

    /**
     * For example, a load that returns 0 messages shows the empty text, and one that returns 3
     * hides it.
     */
    private fun updateEmptyView() {
        val emptyView = findViewById<TextView>(R.id.tvEmpty)!!
        val adapter = recyclerView?.adapter as ChatAdapter
        emptyView.visibility =
            if (adapter.messageCount() > 0) View.GONE else View.VISIBLE
    }

    /**
     * Called while offline: the button is disabled, drawn at half opacity, and the keyboard is
     * hidden.
     */
    private fun disableSendButton() {
        KeyboardUtils.hideKeyboard(this)
        val btnSend = findViewById<ImageButton>(R.id.btnSend)
        btnSend.isEnabled = false
        btnSend.alpha = 0.5f
    }

    private fun enableSendButton() {
        val btnSend = findViewById<ImageButton>(R.id.btnSend)
        btnSend.isEnabled = true
        btnSend.alpha = 1.0f
    }

    /**
     * Quick-reply buttons from ChatAdapter go through the same path as typed messages.
     */
    override fun onButtonClick(message: String) {
        sendMessage(message)
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(R.id.tvTitle)!!.text = getString(R.string.support)

        // With no extras, active is false and chatId is null, so the screen is read-only and
        // nothing is loaded.
        active = intent.getBooleanExtra(EXTRA_ACTIVE, false)
        chatId = intent.getStringExtra(EXTRA_ID)

        recyclerView = findViewById<RecyclerView>(R.id.dcvChat)

        val appBarLayout = findViewById<AppBarLayout>(R.id.appBar)
        val coordinatorLayoutParams = appBarLayout!!.layoutParams as CoordinatorLayout.LayoutParams
        coordinatorLayoutParams.behavior =
            AppBarLayoutNoEmptyScrollBehavior(appBarLayout, recyclerView!!)

        layoutManager = LinearLayoutManager(this)
        // Active chats fill the list from the bottom upward.
        layoutManager?.setStackFromEnd(active)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = ChatAdapter(this)
        val chatButtonsAdapter = recyclerView?.adapter as ChatAdapter
        chatButtonsAdapter.setButtonClickListener(this)
        recyclerView?.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Insertions starting at position 0 do not scroll. For example, an item inserted at
            // position 7 is scrolled to 300 ms later.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                //scroll to the new items after a short delay
                if (positionStart != 0) {
                    recyclerView?.postDelayed(Runnable {
                        recyclerView?.smoothScrollToPosition(
                            positionStart
                        )
                    }, 300L)
                }
            }
        })

        // Only active chats watch connectivity and the chat list. Inactive ones call stopMeter
        // instead.
        if (active) {
            historyRepository.flashLights()
            //observe LiveData
            StatusLiveData.getInstance().observe(this, Observer {
                // A null status counts as connected and re-enables sending. The flag set here is
                // cleared only by the connection observer.
                if (it != null && !it.isInternetConnected()) {
                    awaitingConnection = true
                    disableSendButton()
                } else {
                    enableSendButton()
                }
            })

            ChatListLiveData.observe(this, Observer<MutableList<Chat>?> {
                // With no id yet, the repository's active chat id is adopted. Nothing is loaded
                // here; that waits for a later loadChatDetails call.
                if (chatId == null) {
                    val latestChat = chatRepository.activeChat
                    if (latestChat != null) {
                        this.chatId = latestChat.chatId
                    }
                } else {
                    val chat = chatRepository.getChatById(chatId!!)
                    // If the chat is missing or no longer active while online, the screen becomes
                    // read-only. A missing status value counts as online. When offline, the input
                    // is left as it is.
                    if (chat == null || !chat.active) {
                        val isOnline = StatusLiveData.getInstance().value?.isInternetConnected() ?: true
                        if (isOnline) {
                            active = false
                            hideInput()
                        }
                    }
                }
            })
        } else {
            historyRepository.stopMeter()
        }

        ConnectionStatusLiveData.observe(this, Observer {
            //reconnect done
            if (it == true && awaitingConnection) {
                awaitingConnection = false

                ConnectionStatusLiveData.postValue(false)
                loadChatDetails()
            }
        })

        // loadChatDetails already calls setupInput(active), so this second call repeats the same
        // setup.
        this.loadChatDetails()
        this.setupInput(active)
    }

    /**
     * Saves the current draft so setupInput can put it back into the field.
     */
    override fun onLoginSucceeded() {
        val s = findViewById<EditText>(R.id.etInput)!!.text.toString()
        chatRepository.saveInputText(s)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The keyboard is hidden before leaving so it does not stay open over the previous
                // screen.
                KeyboardUtils.hideKeyboard(this)
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
