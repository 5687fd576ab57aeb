package com.quarera.garlalia.chat.holder

import android.view.View
import app.core.chat.R
import com.quarera.core.domain.data.GarlaLiaMessage
import com.quarera.garlalia.card.widget.ActionsMessageInputLayout

internal class ActionsMessageViewHolder(itemView: View) : DebugMessageViewHolder(itemView) {

    private val messageInput: ActionsMessageInputLayout = itemView.findViewById(R.id.messagesInput)

    override fun bind(garlaLiaMessage: GarlaLiaMessage) {
        // The listener is installed before both binds, so it is already in place when setupActions
        // runs.
        messageInput.setClickListener(clickListener)
        super.bind(garlaLiaMessage)
        messageInput.setupActions(garlaLiaMessage)
    }
}
