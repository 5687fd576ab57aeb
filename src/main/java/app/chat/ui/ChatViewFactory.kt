/*
 * Supplies view holders for the chat list adapter. Outgoing messages get a plain text holder.
 * Incoming messages get either a summary card or an actions message holder, chosen by their type
 * byte.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quarera.core.domain.data.Direction
import com.quarera.garlalia.chat.HolderFactory
import com.quarera.garlalia.chat.holder.ActionsMessageViewHolder
import com.quarera.garlalia.chat.holder.BaseMessageViewHolder
import com.quarera.garlalia.chat.holder.SummaryViewHolder
import com.quarera.garlalia.chat.holder.TextMessageViewHolder

class ChatViewFactory(
    private val chatFragment: ChatFragment
) : HolderFactory {

    private fun createMessageView(message: Byte, group: ViewGroup): BaseMessageViewHolder {
        val holder: BaseMessageViewHolder
        // Types 5, 6, 14 and 17 get the summary card, which also receives the fragment. Every
        // other incoming type, including 37 to 39, gets the actions layout.
        if (message != 5.toByte() && message != 6.toByte() &&
            message != 14.toByte() && message != 17.toByte()) {
            // Inflating with attachToRoot false sizes the view against the group without adding it
            // to the group.
            holder = ActionsMessageViewHolder(
                LayoutInflater
                    .from(group.context)
                    .inflate(R.layout.item_actions_message, group, false)
            )
        } else {
            holder = SummaryViewHolder(
                LayoutInflater
                    .from(group.context)
                    .inflate(R.layout.item_summary_card, group, false),
                chatFragment
            )
        }
        return holder
    }

    override fun createHolder(
        message: Byte,
        direction: Direction,
        group: ViewGroup
    ): BaseMessageViewHolder {
        return when (direction) {
            Direction.INCOMING -> createMessageView(message, group)

            Direction.OUTGOING -> {
                TextMessageViewHolder(
                    LayoutInflater.from(group.context)
                        .inflate(R.layout.item_text_message, group, false)
                )
            }
        }
    }

}
