/*
 * Holds chat messages sorted by creation time and binds each to a view holder built by a
 * HolderFactory. setItems diffs the new sorted list against the current one with
 * MessageDiffCallback and dispatches only the changes. A message's kind and side are packed into
 * one signed view type, which onCreateViewHolder unpacks for the factory. The styles and action
 * listener are pushed onto a holder on each bind, so setAttributes must run before the first bind.
 */
package com.quarera.garlalia.chat

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.DispatchLog
import com.quarera.core.domain.data.Direction
import com.quarera.core.domain.data.RideMessage2
import com.quarera.garlalia.card.widget.ActionsMessageInputLayout
import com.quarera.garlalia.chat.holder.BaseMessageViewHolder
import kotlin.math.abs

class GarlaLiaAdapter(
    context: Context?,
    private val holderBuilder: HolderFactory,
) :
    RecyclerView.Adapter<BaseMessageViewHolder>() {

    private val items: MutableList<RideMessage2> = mutableListOf()
    private var actionClickListener: ActionsMessageInputLayout.ActionClickListener? = null
    private lateinit var attrs: GarlaLiaStyles

    fun setActionClickListener(actionClickListener: ActionsMessageInputLayout.ActionClickListener?) {
        this.actionClickListener = actionClickListener
    }

    fun setAttributes(attrs: GarlaLiaStyles) {
        this.attrs = attrs
    }

    fun setItems(newContent: List<RideMessage2>) {
        DispatchLog.debug("result : SET ITEMS CALLED")
        // sortedWith is stable, so messages with equal createdAt keep their incoming order.
        val sortedContent = newContent.sortedWith(Comparator { left, right ->
            compareValues(left.createdAt, right.createdAt)
        })

        // The diff is computed while items still holds the old list. The list is replaced before
        // dispatching so the adapter's counts already match the new content when notifications
        // arrive.
        DiffUtil.calculateDiff(MessageDiffCallback(items, sortedContent)).let {
            items.clear()
            items.addAll(sortedContent)
            it.dispatchUpdatesTo(this)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // positive is for outcoming
        val item = items[position]
        // Example: type 3 gives -3 when incoming and 3 when outgoing; type 0 gives 0 for either
        // side.
        return item.type * if (item.side == Direction.INCOMING) -1 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMessageViewHolder {
        // Reverses getItemViewType: -3 becomes type 3 with INCOMING, and 0 falls into INCOMING
        // because it is not positive.
        return holderBuilder.createHolder(
            abs(viewType).toByte(),
            if (viewType > 0) Direction.OUTGOING else Direction.INCOMING,
            parent
        )
    }

    override fun onBindViewHolder(holder: BaseMessageViewHolder, position: Int) {
        // Set on every bind because holders are recycled between positions.
        holder.assignClickListener(actionClickListener)
        holder.applyAttributes(attrs)
        holder.bind(items[position])
    }
}
