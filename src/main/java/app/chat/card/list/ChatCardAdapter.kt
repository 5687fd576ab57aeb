/*
 * Turns a fixed list of CardItem into RecyclerView card rows, choosing each row's holder from the
 * CardType found by the item's type key. getItemViewType hands out a CardType ordinal, and
 * onCreateViewHolder uses that ordinal as an index back into CardType.values(), so both sides rely
 * on the same enum order. Countdown holders follow deferBinding: when it is set they start
 * observing on attach, and when it is clear they are stopped right after binding. All countdown
 * holders stop on detach.
 */
package app.chat.card.list

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.ChatFragment
import app.garlalia.cardtype.CardType
import com.quarera.garlalia.card.listholder.BaseCardViewHolder
import com.quarera.garlalia.card.listholder.CountdownViewHolder
import com.quarera.garlalia.card.listholder.LinkCardViewHolder
import com.quarera.garlalia.card.listholder.RouteCardViewHolder
import com.quarera.garlalia.chat.StringCallback
import com.solralio.curb.ride.payload.CardItem

class ChatCardAdapter(
    private val context: Context,
    private val chatFragment: ChatFragment,
    private val items: List<CardItem>,
    private val deferBinding: Boolean,
    private val sectionClickListener: StringCallback
) : RecyclerView.Adapter<BaseCardViewHolder>() {

    /**
     * Positions outside 0 until items.size throw IndexOutOfBoundsException.
     */
    fun getItem(position: Int): CardItem {
        return items[position]
    }

    override fun onBindViewHolder(holder: BaseCardViewHolder, position: Int) {
        // Only link and route holders get sectionClickListener, and it is set before
        // bindProperties runs; other holder kinds are never given a listener here.
        if (holder is LinkCardViewHolder || holder is RouteCardViewHolder) {
            holder.listener = sectionClickListener
        }
        val properties = getItem(position).properties

        holder.bindProperties(properties)

        if (holder is CountdownViewHolder) {
            // Without deferral the countdown is stopped as soon as it is bound, so the row shows
            // its bound state and never starts ticking from onViewAttachedToWindow.
            if (!deferBinding) {
                holder.stopObserving()  // turn off countdown
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCardViewHolder {
        // viewType is the ordinal from getItemViewType; a value outside CardType.values() would
        // throw ArrayIndexOutOfBoundsException.
        return CardType.values()[viewType].createHolder(context, chatFragment, parent)
    }

    override fun onViewAttachedToWindow(holder: BaseCardViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is CountdownViewHolder) {
            if (deferBinding) {
                holder.startObserving()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseCardViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is CountdownViewHolder) {
            // Runs whatever deferBinding is, so rows scrolled off screen stop observing.
            holder.stopObserving()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val type = getItem(position).type
        // An item whose key resolves to the third CardType entry gets view type 2.
        return CardType.fromKey(type).ordinal
    }

    override fun getItemId(position: Int): Long {
        // Ids are the positions themselves, so an item's id changes when the list shifts.
        return position.toLong()
    }
}
