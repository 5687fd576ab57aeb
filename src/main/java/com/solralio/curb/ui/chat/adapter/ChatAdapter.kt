/*
 * RecyclerView adapter over an in-memory list of messages, with one of two view types chosen for
 * each message by whether its sender has a driver code. Callers add new messages at the end
 * through addMessage and older ones at the top through prependMessages, and each call tells the
 * RecyclerView exactly which positions were inserted. Binding fills in the body and a local time
 * of day; incoming rows also get the shared button listener.
 */
package com.solralio.curb.ui.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.ChatMessage
import com.solralio.curb.databinding.ItemChatIncomingMessageBinding
import com.solralio.curb.databinding.ItemChatOutcomingMessageBinding
import com.solralio.curb.ui.chat.ChatButtonsLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The messages of one chat, oldest first. The driver's own messages show on the outgoing side;
 * the others show on the incoming side with their reply buttons.
 */
class ChatAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_INCOMING = 0
        private const val TYPE_OUTGOING = 1
    }

    /**
     * List order is display order: index 0 is the top row.
     */
    private val messages = mutableListOf<ChatMessage>()

    /**
     * A message's creation time comes as ISO 8601 in UTC; the bubble shows the local time of day.
     */
    private val createdFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    /**
     * Formats in the device's default zone and locale, for example 09:05 PM.
     */
    private val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
    /**
     * Setting it does not refresh the list, so rows already bound keep the old listener until they
     * are bound again.
     */
    private var buttonClickListener: ChatButtonsLayout.ClickListener? = null

    fun setButtonClickListener(listener: ChatButtonsLayout.ClickListener?) {
        buttonClickListener = listener
    }

    fun addMessage(message: ChatMessage) {
        messages.add(message)
        notifyItemInserted(messages.size - 1)
    }

    /**
     * Older messages go in front, so every existing item moves down by list.size positions; an
     * empty list changes nothing.
     */
    fun prependMessages(list: List<ChatMessage>) {
        messages.addAll(0, list)
        notifyItemRangeInserted(0, list.size)
    }

    fun clear() {
        messages.clear()
        notifyDataSetChanged()
    }

    fun messageCount(): Int = messages.size

    override fun getItemCount(): Int = messages.size

    /**
     * A null time stays null and shows nothing. Text that does not match the pattern, such as a
     * time without milliseconds, is shown exactly as it came.
     */
    private fun timeOf(created: String?): String? = try {
        created?.let { timeFormat.format(createdFormat.parse(it)!!) }
    } catch (e: ParseException) {
        created
    }

    /**
     * A message is the driver's own when its sender has a driver code.
     */
    override fun getItemViewType(position: Int): Int =
        if (messages[position].chatUserDTO?.user?.driverCode != null) TYPE_OUTGOING else TYPE_INCOMING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == TYPE_OUTGOING) {
            OutgoingHolder(ItemChatOutcomingMessageBinding.inflate(inflater, parent, false))
        } else {
            IncomingHolder(ItemChatIncomingMessageBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        when (holder) {
            is IncomingHolder -> {
                holder.binding.text.text = message.body
                holder.binding.timestamp.text = timeOf(message.created)
                // Set on every bind because holders are recycled from one message to another.
                holder.binding.chatButtons.setClickListener(buttonClickListener)
                holder.binding.chatButtons.setupButtons(message.buttons)
            }
            is OutgoingHolder -> {
                holder.binding.text.text = message.body
                holder.binding.timestamp.text = timeOf(message.created)
            }
        }
    }

    private class IncomingHolder(val binding: ItemChatIncomingMessageBinding) : RecyclerView.ViewHolder(binding.root)

    private class OutgoingHolder(val binding: ItemChatOutcomingMessageBinding) : RecyclerView.ViewHolder(binding.root)
}
