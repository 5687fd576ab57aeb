/*
 * Shows a fixed list of vehicle pairs in a RecyclerView, one text row per pair, and reports taps
 * to an optional selection listener.
 */
package app.vehicle.picker.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.vehicle.picker.dialog.VehicleSelectListener

class VehicleListAdapter(
    private val vehicleList: List<Pair<String, Int>>,
    private val selectionListener: VehicleSelectListener?
) : RecyclerView.Adapter<VehicleListAdapter.VehicleViewHolder>() {

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        val vehicle = vehicleList[position]
        holder.name.text = vehicle.first
        // The pair is stored in the view's tag, so the click handler reads the item bound at tap
        // time rather than capturing a position.
        holder.name.tag = vehicle

        // Each bind replaces the previous click listener. With a null selection listener, taps do
        // nothing.
        holder.name.setOnClickListener {
            selectionListener?.onSelect(it.tag as Pair<String, Int>)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle, parent, false)
        return VehicleViewHolder(view)
    }

    override fun getItemCount(): Int = vehicleList.size

    inner class VehicleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val name: TextView = itemView.findViewById(R.id.vehicle_id)

    }

}
