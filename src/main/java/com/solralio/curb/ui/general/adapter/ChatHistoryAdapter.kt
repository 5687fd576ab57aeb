/*
 * RecyclerView adapter over a private copy of the chat list and one unread count that every row
 * shares. setChats and setUnread each replace their value and redraw all rows, and binding reads
 * both values along with each chat's own fields.
 */
package com.solralio.curb.ui.general.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Chat
import com.solralio.curb.databinding.ListItemChatBinding
import com.solralio.curb.driver.R
import com.solralio.curb.utils.TwilioDateFormat
import java.text.DateFormat

/**
 * The driver's support chats, one row each: open or closed, the last message and its time, and
 * the unread count on the active chat. Tapping a row hands its chat to the listener.
 */
class ChatHistoryAdapter(
    private val context: Context,
    private val clickListener: (Chat) -> Unit
) : RecyclerView.Adapter<ChatHistoryAdapter.ChatViewHolder>() {
    private val chats = ArrayList<Chat>()
    private var unread = 0
    private val timeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)

    /**
     * The caller's list is copied, so later changes to it do not reach the adapter; a null list
     * clears the rows.
     */
    fun setChats(chats: List<Chat>?) {
        this.chats.clear()
        if (chats != null) {
            this.chats.addAll(chats)
        }
        notifyDataSetChanged()
    }

    /**
     * A null count counts as zero; all rows are bound again because each row reads the count.
     */
    fun setUnread(count: Int?) {
        unread = count ?: 0
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = chats.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder =
        ChatViewHolder(ListItemChatBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val chat = chats[position]
        val binding = holder.binding
        binding.tvActive.setText(if (chat.active) R.string.chat_history_active else R.string.chat_history_closed)
        // Without a last message, the row falls back to the chat's name and its creation time.
        binding.tvMessage.text = chat.lastMessage?.body ?: chat.name
        val time = chat.lastMessage?.created ?: chat.created
        binding.tvTime.text = time?.let { timeFormat.format(TwilioDateFormat.parse2(it)) }
        binding.tvUnread.text = context.getString(R.string.chat_history_unread, unread)
        // For example, with unread at 3 the active row shows the count and a closed row hides it;
        // at 0 every row hides it.
        binding.tvUnread.visibility = if (chat.active && unread > 0) View.VISIBLE else View.GONE
        binding.root.setOnClickListener { clickListener(chat) }
    }

    class ChatViewHolder(val binding: ListItemChatBinding) : RecyclerView.ViewHolder(binding.root)
}
