/*
 * Shared base for the chat message rows. It binds the message text into an optional text view and
 * carries the action listener that subclasses pass to their widgets. Each subclass picks the
 * bubble background through applyAttributes.
 */
package com.quarera.garlalia.chat.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.chat.R
import com.quarera.core.domain.data.RideMessage2
import com.quarera.garlalia.card.widget.ActionsMessageInputLayout
import com.quarera.garlalia.chat.GarlaLiaStyles

abstract class BaseMessageViewHolder(itemView: View) : MessageViewHolder<RideMessage2>(itemView) {

    protected val container: ViewGroup? = itemView.findViewById(R.id.bubble)
    var clickListener: ActionsMessageInputLayout.ActionClickListener? = null

    /**
     * Nullable, so a row layout without this view simply skips showing the text.
     */
    private val textView: TextView? = itemView.findViewById(R.id.message_text)

    override fun bind(garlaLiaMessage: RideMessage2) {
        super.bind(garlaLiaMessage)

        textView?.text = garlaLiaMessage.text
    }

    abstract fun applyAttributes(attrs: GarlaLiaStyles)

    fun assignClickListener(clickListener: ActionsMessageInputLayout.ActionClickListener?) {
        this.clickListener = clickListener
    }
}
