/*
 * Summary card row. After the debug-and-text binding it wires the action input, filters the
 * message's card items and shows them in a divided list through a fresh ChatCardAdapter. Taps
 * inside the list come back as action ids, which SummaryActionListener resolves against the
 * message's actions and forwards to the holder's click listener.
 */
package com.quarera.garlalia.chat.holder

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.ui.ChatFragment
import app.core.chat.R
import app.garlalia.cardtype.CardType
import app.chat.card.list.ChatCardAdapter
import com.quarera.core.domain.data.RideMessage2
import com.quarera.garlalia.card.widget.ActionsMessageInputLayout
import com.quarera.garlalia.card.widget.ExpandableHeightListView
import com.quarera.garlalia.chat.StringCallback
import com.quarera.garlalia.decorator.ListDividerDecoration
import com.solralio.curb.ride.payload.CardItem

internal class SummaryViewHolder(
    itemView: View,
    private val chatFragment: ChatFragment
) : DebugMessageViewHolder(itemView) {

    private val summaryList: ExpandableHeightListView = itemView.findViewById(R.id.rv_summary)
    private val messageInput: ActionsMessageInputLayout = itemView.findViewById(R.id.messagesInput)

    /**
     * Done in init so the divider is added once per holder, not on every bind.
     */
    init {
        val dividerDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.list_divider)
        summaryList.addItemDecoration(ListDividerDecoration(dividerDrawable))
    }

    override fun bind(garlaLiaMessage: RideMessage2) {
        super.bind(garlaLiaMessage)

        messageInput.clickListener = clickListener
        summaryList.expanded = true
        messageInput.setupActions(garlaLiaMessage)
        val context = summaryList.getContext()
        var items: MutableList<CardItem> = mutableListOf()
        // Drop-off items with an empty or missing value are dropped. For example, [pickup,
        // drop-off with value "", drop-off with value "X"] becomes [pickup, drop-off X].
        for (item in garlaLiaMessage.cardItems) {
            // Skip drop-off items that have no value
            val isDropOffType =
                CardType.TYPE_DROPOFF.key == item.type && TextUtils.isEmpty(item.properties["value"])
            if (!isDropOffType) {
                items.add(item)
            }
        }

        // A new adapter and layout manager are built on every bind. The listener captures this
        // message and the click listener held right now, so a later listener change reaches it
        // only on the next bind.
        var adapter = ChatCardAdapter(
            context,
            chatFragment,
            items,
            chatFragment.chatViewModel.isCurrentSession(garlaLiaMessage.sessionId),
            SummaryActionListener(garlaLiaMessage, clickListener)
        )
        summaryList.setAdapter(adapter);
        val layoutManager = LinearLayoutManager(context)
        summaryList.setLayoutManager(layoutManager)
    }

    internal class SummaryActionListener(
        private val message: RideMessage2,
        private val listener: ActionsMessageInputLayout.ActionClickListener?
    ) : StringCallback {
        override fun accept(action: String) {
            // Uses the first action whose id matches. An unknown id or a null listener does
            // nothing.
            message.actionsList.find { it.id == action }?.let {
                listener?.handleAction(message, it)
            }
        }
    }
}
