/*
 * Shows chat message buttons in a RecyclerView, one inflated view per button, with one click
 * listener shared by every row. setButtons and clearButtons replace the whole backing list and
 * redraw all rows. Each bound label stores its button's value in its tag, where the shared
 * listener can read it from the clicked view.
 */
package com.solralio.curb.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solralio.curb.driver.R
import app.chat.model.ChatMessage.MessageButton

class ChatButtonAdapter(private val context: Context, private val listener: View.OnClickListener) :
    RecyclerView.Adapter<ChatButtonAdapter.ChatButtonViewHolder>() {
    private val buttons = mutableListOf<MessageButton>()

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list have no
     * effect until setButtons is called again.
     */
    fun setButtons(buttons: List<MessageButton>) {
        this.buttons.clear()
        this.buttons.addAll(buttons)
        notifyDataSetChanged()
    }

    fun clearButtons() {
        buttons.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ChatButtonViewHolder, position: Int) {
        holder.bind(buttons[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatButtonViewHolder =
        ChatButtonViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.view_chat_button, parent, false), listener
        )

    override fun getItemCount(): Int = buttons.size

    class ChatButtonViewHolder(
        itemView: View,
        private val listener: View.OnClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The id comes from another module's R class; if the inflated layout has no such view, the
         * label is null and bind does nothing.
         */
        private val label: TextView? = itemView.findViewById(com.quarera.network.R.id.text)
        fun bind(chatMessage: MessageButton) {
            label?.let {
                it.text = chatMessage.label
                it.tag = chatMessage.value
            }
            label?.setOnClickListener(listener)
        }
    }
}
