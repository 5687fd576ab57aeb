/*
 * Shows two kinds of zone toll rows in one list. Selected tolls come first, then one separator
 * row, then the repository's pending tolls, which are unselected. Selection methods insert and
 * remove TollListItem values at the head of the list. Removal relies on data-class equality, so a
 * new TollListItem with the same fields finds the stored one. selectedCount must match the number
 * of selected rows, because it decides when the separator is added or dropped. A tap reports a
 * selected toll through onLoaded and an unselected one through onCleared.
 */
package com.solralio.curb.ui.general.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseApplication
import app.core.AppServices
import app.trip.store.FareStore
import com.quarera.core.domain.data.ZoneToll
import com.solralio.curb.ViewIds
import com.solralio.curb.dim.listener.ValueListener
import com.solralio.curb.driver.R

class TollListAdapter(context: Context, private val listener: ValueListener<ZoneToll>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Number of selected rows. When it is zero there is no separator, and any positive value means
     * exactly one separator sits below the selected rows.
     */
    private var selectedCount = 0
    private var selectionMode: Boolean = false
    private val tollRepository: FareStore = AppServices.tollsRepository;
    private val items = arrayListOf<TollListItem>()
    private val inflater = LayoutInflater.from(context)

    init {
        selectionMode = tollRepository.isOpen
        tollRepository.pending?.forEach {
            items.add(TollListItem(toll = it))
        }
    }

    fun selectToll(toll: ZoneToll) {
        // The separator is inserted first and the toll then goes above it. Pending [A, B] and
        // selecting X gives [sep, A, B], then [X, sep, A, B].
        if (selectedCount == 0) {
            items.add(0,  TollListItem(separator = true))
        }

        selectedCount++
        items.add(0, TollListItem(toll = toll, selected = true))
        notifyDataSetChanged()
    }

    fun clearSelection() {
        // Iterator removal avoids changing the list while a for-each loop walks it; pending rows
        // are left alone.
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().selected) {
                iterator.remove()
            }
        }
        selectedCount = 0
        // Equal to the stored separator because both have no toll and are not selected.
        items.remove(TollListItem(separator = true))
        notifyDataSetChanged()
    }

    fun deselectToll(toll: ZoneToll) {
        // The count drops even if no matching selected row is found.
        selectedCount--
        items.remove(TollListItem(toll = toll, selected = true))

        if (selectedCount == 0) {
            items.remove(TollListItem(separator = true))
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        // View type 0 is the separator and 1 is a toll row; onCreateViewHolder relies on the same
        // two values.
        return if (items[position].separator) 0 else 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        if (item.separator) {
            // Separator rows have nothing to bind.
            return
        }

        // Safe to use as non-null below, since every toll row built in this class carries a toll.
        val toll = item.toll
        val holder = viewHolder as TollViewHolder

        if (item.selected) {
            holder.container.setBackgroundResource(R.drawable.bg_toll_selected)
            holder.checkedView.visibility = View.VISIBLE
            holder.titleView.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.colorPrimary))
            holder.tollValueView.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.colorPrimary))
            holder.container.setOnClickListener { listener.onLoaded(toll!!) }
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_toll)
            holder.checkedView.visibility = View.GONE
            // Unselected rows use a color state list, so their text color can change with the
            // view's state, while selected rows use a fixed primary color.
            holder.titleView.setTextColor(ContextCompat.getColorStateList(BaseApplication.getContext(), R.drawable.text_selector_toll_btn))
            holder.tollValueView.setTextColor(ContextCompat.getColorStateList(BaseApplication.getContext(), R.drawable.text_selector_toll_btn))
            holder.container.setOnClickListener { listener.onCleared(toll!!) }
        }

        holder.titleView.text = toll!!.longName
        holder.tollValueView.text = BaseApplication.getContext().getString(R.string.toll_value, tollRepository.priceOf(toll))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = inflater.inflate(R.layout.item_tolls_separator, viewGroup, false)
            SeparatorViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_selected_toll, viewGroup, false)
            TollViewHolder(view)
        }
    }

    inner class TollViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val container: View = itemView.findViewById(ViewIds.container)
        val titleView: TextView = itemView.findViewById(ViewIds.tvTitle)
        val tollValueView: TextView = itemView.findViewById(ViewIds.tvTollValue)
        val checkedView: ImageView = itemView.findViewById(ViewIds.ivChecked)
    }

    inner class SeparatorViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun selectTolls(toll: List<ZoneToll>?) {
        /**
         * Each toll is inserted at index 0, so the batch ends up in reverse order: [A, B] shows as
         * B, A above any earlier selections.
         */
        toll?.let { tolls ->
            if (selectedCount == 0 && tolls.isNotEmpty()) {
                items.add(0, TollListItem(separator = true))
            }

            selectedCount += tolls.size
            tolls.forEach {
                items.add(0, TollListItem(toll = it, selected = true))
            }
        }
        /**
         * Runs even for a null list.
         */
        notifyDataSetChanged()
    }

    /**
     * Redraws only when the repository's isOpen value differs from the value last seen.
     */
    fun refreshSelectionMode() {
        val repoSelectionMode = tollRepository.isOpen

        if (selectionMode != repoSelectionMode) {
            selectionMode = repoSelectionMode
            notifyDataSetChanged()
        }
    }

    /**
     * A separator is just an item with separator true and the other fields left at their defaults;
     * equality over all three fields is what lets remove match it.
     */
    data class TollListItem(val separator: Boolean = false, val toll: ZoneToll? = null, val selected: Boolean = false)
}
