/*
 * Shows a list of extra charges, each with a delete button, seeded from the store's current zones
 * when the adapter is built. Rows show the fee that the store returns for each charge. A delete
 * tap only reports the charge to the listener. The list changes only when the owner then calls
 * addToll or removeToll, and each of those redraws the whole list.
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
import app.trip.store.ZoneStore
import com.quarera.core.domain.data.ExtraCharge
import com.solralio.curb.ViewIds
import com.solralio.curb.dim.listener.ValueListener
import com.solralio.curb.driver.R

class ManualTollAdapter(context: Context, val listener: ValueListener<ExtraCharge>) : RecyclerView.Adapter<ManualTollAdapter.ManualTollViewHolder>() {

    /**
     * Kept apart from the store after the first copy, so later store changes appear only through
     * addToll and removeToll.
     */
    private val tolls = mutableListOf<ExtraCharge>()
    private val inflater = LayoutInflater.from(context)
    private val tollManager: ZoneStore = AppServices.extrasRepository;

    init {
        tolls.addAll(tollManager.zones)
    }

    /**
     * Duplicates are allowed; adding the same charge twice gives two rows.
     */
    fun addToll(extra: ExtraCharge) {
        tolls.add(extra)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ManualTollViewHolder, position: Int) {
        val toll = tolls[position]
        // The fee comes from the store at bind time, not from a cached value, so a rebind picks up
        // any new store price.
        holder.tollValueView.text = BaseApplication.getContext().getString(R.string.toll_value, tollManager.getZoneFee(toll))
        holder.deleteButton.setOnClickListener {
            // Nothing is removed here; the listener's owner must call removeToll for the row to
            // disappear.
            listener.onLoaded(toll)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ManualTollViewHolder {
        val view = inflater.inflate(R.layout.item_manual_toll, viewGroup, false)
        return ManualTollViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tolls.size
    }

    /**
     * Removes only the first equal entry and does nothing if it is missing, but still redraws.
     */
    fun removeToll(extra: ExtraCharge) {
        tolls.remove(extra)
        notifyDataSetChanged()
    }

    inner class ManualTollViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val deleteButton: ImageView = itemView.findViewById(ViewIds.ivDelete)
        val tollValueView: TextView = itemView.findViewById(ViewIds.tvToll)
    }
}
