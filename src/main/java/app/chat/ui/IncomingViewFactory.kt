/*
 * Builds the one holder shown in the slider for an incoming message, inflating directly into the
 * slider container. Types 5, 6, 14, 17 and 37 to 39 get a summary card whose margins and input
 * area are adjusted for the slider. Every other type gets an actions message holder. Any direction
 * other than INCOMING throws NotImplementedError.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.quarera.core.domain.data.Direction
import com.quarera.garlalia.chat.HolderFactory
import com.quarera.garlalia.chat.holder.ActionsMessageViewHolder
import com.quarera.garlalia.chat.holder.BaseMessageViewHolder
import com.quarera.garlalia.chat.holder.SummaryViewHolder

class IncomingViewFactory(
    private val chatFragment: ChatFragment
) : HolderFactory {

    private fun createIncomingView(message: Byte, group: ViewGroup): BaseMessageViewHolder {
        if (message != 5.toByte() && message != 6.toByte() &&
            message != 14.toByte() && message != 17.toByte()) {
            when (message) {
                // Types 37, 38 and 39 fall through to the summary card below, whereas the chat
                // list factory gives them the actions layout.
                37.toByte(), 38.toByte(), 39.toByte() -> Unit

                else -> return ActionsMessageViewHolder(
                    LayoutInflater
                        .from(group.context)
                        .inflate(R.layout.item_actions_message, group, true))
            }
        }

        // Card shown in the slider: drop its outer margins and restyle the input area
        val view = LayoutInflater
            .from(group.context)
            .inflate(R.layout.item_summary_card, group, true)
        // With attachToRoot true, inflate returns the container itself, so these lookups search
        // the whole container.
        val params = view.findViewById<View>(R.id.rootCardContainer).layoutParams as FrameLayout.LayoutParams
        params.bottomMargin = 0
        params.topMargin = 0
        val messagesInputView = view.findViewById<View>(R.id.messagesInputView)
        messagesInputView.background =
            ContextCompat.getDrawable(group.context, R.drawable.messages_input_background)
        (messagesInputView.layoutParams as RelativeLayout.LayoutParams).setMargins(0, 0, 0, 0)
        // The same dimension pads the input view on the left and right, while its top and bottom
        // padding are set to zero.
        val padding = group.resources.getDimensionPixelOffset(R.dimen.messages_input_padding)
        messagesInputView.setPadding(padding, 0, padding, 0)
        return SummaryViewHolder(view, chatFragment)
    }

    override fun createHolder(
        message: Byte,
        direction: Direction,
        group: ViewGroup
    ): BaseMessageViewHolder = when (direction) {
        Direction.INCOMING -> createIncomingView(message, group)
        else -> throw NotImplementedError("An operation is not implemented: not implemented")
    }

}
