/*
 * Lists zone tolls, each with a delete button, starting from the repository's items when the
 * adapter is created. Each row shows the repository's price for its toll. A delete tap only
 * reports the toll to the listener. The owner changes the list through addToll and removeToll, and
 * each of those redraws the whole list.
 */
package com.solralio.curb.ui.general.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseApplication
import app.core.AppServices
import app.trip.store.FareStore
import com.quarera.core.domain.data.ZoneToll
import com.solralio.curb.ViewIds
import com.solralio.curb.dim.listener.ValueListener
import com.solralio.curb.driver.R

class TollAdapter(context: Context, val listener: ValueListener<ZoneToll>) : RecyclerView.Adapter<TollAdapter.TollViewHolder>() {

    private val tolls = mutableListOf<ZoneToll>()
    private val inflater = LayoutInflater.from(context)
    private val tollRepository: FareStore = AppServices.tollsRepository;

    init {
        // Copied once; later repository changes reach this list only through addToll and
        // removeToll.
        tolls.addAll(tollRepository.getItems())
    }

    fun addToll(toll: ZoneToll) {
        tolls.add(toll)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TollViewHolder, position: Int) {
        val toll = tolls[position]
        // The price is looked up on every bind, so the text follows the repository's current
        // price.
        val tollValue = tollRepository.priceOf(toll)
        holder.tollValueView.text = BaseApplication.getContext().getString(R.string.toll_value, tollValue)
        holder.deleteButton.setOnClickListener {
            // Reporting the toll does not remove its row; the owner must follow up with
            // removeToll.
            listener.onLoaded(toll)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TollViewHolder {
        // Uses the same row layout as ManualTollAdapter, so both adapters depend on the same view
        // IDs.
        val view = inflater.inflate(R.layout.item_manual_toll, viewGroup, false)
        return TollViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tolls.size
    }

    /**
     * Removes only the first equal toll. A toll that is not present changes nothing, but the list
     * is still redrawn.
     */
    fun removeToll(toll: ZoneToll) {
        tolls.remove(toll)
        notifyDataSetChanged()
    }

    inner class TollViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val deleteButton: ImageView = itemView.findViewById(ViewIds.ivDelete)
        val tollValueView: TextView = itemView.findViewById(ViewIds.tvToll)
    }
}
