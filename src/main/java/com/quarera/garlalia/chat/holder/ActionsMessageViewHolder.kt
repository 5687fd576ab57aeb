/*
 * Chat row that shows a message with tappable actions. On bind it first hands the holder's action
 * listener to the input widget, then runs the inherited text and debug binding, then builds the
 * actions from the message.
 */
package com.quarera.garlalia.chat.holder

import android.view.View
import app.core.chat.R
import com.quarera.core.domain.data.RideMessage2
import com.quarera.garlalia.card.widget.ActionsMessageInputLayout

internal class ActionsMessageViewHolder(itemView: View) : DebugMessageViewHolder(itemView) {

    private val messageInput: ActionsMessageInputLayout = itemView.findViewById(R.id.messagesInput)

    override fun bind(garlaLiaMessage: RideMessage2) {
        messageInput.clickListener = clickListener
        super.bind(garlaLiaMessage)
        messageInput.setupActions(garlaLiaMessage)
    }
}
