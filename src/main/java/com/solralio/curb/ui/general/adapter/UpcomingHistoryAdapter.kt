/*
 * Shows upcoming rides in a RecyclerView, one row per ride. setItems replaces the adapter's own
 * list and redraws everything, and onBindViewHolder fills each row. Canceled rides are struck
 * through and cannot be tapped. Other rides show the estimated fare and pass taps to the callback.
 * Each view holder looks up its row's views once, and every bind reuses them.
 */
package com.solralio.curb.ui.general.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solralio.curb.dim.listener.UpcomingRideCallback
import com.solralio.curb.driver.R
import com.solralio.curb.dto.UpcomingRide
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class UpcomingHistoryAdapter(
    private val context: Context,
    val clickListener: UpcomingRideCallback
) :
    RecyclerView.Adapter<UpcomingHistoryAdapter.UpcomingHistoryViewHolder>() {
    /**
     * Owned by the adapter: setItems copies the given rides into it, so later changes to the
     * caller's list do not show until setItems is called again.
     */
    private val items = ArrayList<UpcomingRide>()
    private val inflater = LayoutInflater.from(context)
    /**
     * Neither format is given a Locale, so both use the device default when formatting each ride's
     * pickup time.
     */
    private val pickupDateFormat: DateFormat = SimpleDateFormat("MM/dd/yy")
    private val pickupTimeFormat: DateFormat = SimpleDateFormat("hh:mm a")

    fun setItems(items: List<UpcomingRide>?) {
        this.items.clear()

        // A null argument leaves the list empty, so the RecyclerView shows no rows.
        if (items != null) {
            this.items.addAll(items)
        }

        // A full refresh is needed because the whole list may have been replaced, with no per-item
        // change ranges known.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingHistoryViewHolder {
        val view = inflater.inflate(R.layout.list_item_upcoming_history, parent, false)
        return UpcomingHistoryViewHolder(view)
    }

    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(holder: UpcomingHistoryViewHolder, position: Int) {
        val ride = items[position]

        // These views are struck through or cleared together, so every text on a row matches its
        // canceled state.
        val tvList = listOf(
            holder.dateView,
            holder.timeView,
            holder.pickupView,
            holder.dropoffView,
            holder.fareView,
            holder.routeView
        )

        // Only the exact code "canceled" counts as canceled; a null status or any other code takes
        // the fare branch.
        if (ride.status?.statusCode == "canceled") {
            holder.fareView.text = "${context.getString(R.string.canceled).uppercase(Locale.getDefault())}"
            holder.fareView.setTextColor(ContextCompat.getColor(context, R.color.canceled_red))
            // OR adds the strike-through flag and keeps any other paint flags the view already
            // has.
            for (tv in tvList) tv.paintFlags = tv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Removing the listener stops a recycled row from still firing a tap it kept from an
            // earlier ride.
            holder.root.setOnClickListener(null)
        } else {
            // The fare is divided by 100 before formatting, so 1250 becomes 12.5; a missing fare
            // shows as 0.0.
            holder.fareView.text = context.getString(
                R.string.upcoming_fare_est,
                (ride.estimatedFare?.toDouble() ?: 0.0) / 100
            )
            holder.fareView.setTextColor(ContextCompat.getColor(context, R.color.white))
            // Holders are recycled, so a row that last showed a canceled ride must have its
            // strike-through cleared and its colour reset here.
            for (tv in tvList) tv.paintFlags = tv.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.root.setOnClickListener {
                clickListener.onResult(ride)
            }
        }


        // Visibility is set on both branches so a recycled row never keeps another ride's drop-off
        // state.
        if (ride.dropoffLocation != null) {
            holder.dropoffView.text = context.getString(R.string.ride_address_format,
                ride.dropoffLocation!!.line1,
                ride.dropoffLocation!!.city,
                ride.dropoffLocation!!.state,
                ride.dropoffLocation!!.postalCode)
            holder.dropoffView.visibility = View.VISIBLE
        } else {
            holder.dropoffView.visibility = View.GONE
        }

        holder.dateView.text = pickupDateFormat.format(ride.pickupTimeLocal)
        holder.timeView.text = context.getString(R.string.pickup_time,
            pickupTimeFormat.format(ride.pickupTimeLocal)
        )

        // The route line appears only when the ride has a trip and that trip has an id; otherwise
        // it is hidden.
        if (ride.trip != null) {
            if (ride.trip!!.id != null) {
                holder.routeView.text = context.getString(R.string.route_number, ride.trip!!.id)
                holder.routeView.visibility = View.VISIBLE
            } else {
                holder.routeView.visibility = View.GONE
            }
        } else {
            holder.routeView.visibility = View.GONE
        }

        // pickupLocation is asserted non-null, so every ride passed to setItems must have a pickup
        // location or binding throws.
        holder.pickupView.text = context.getString(R.string.ride_address_format,
            ride.pickupLocation!!.line1,
            ride.pickupLocation!!.city,
            ride.pickupLocation!!.state,
            ride.pickupLocation!!.postalCode)
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind only sets their
     * values.
     */
    class UpcomingHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: View = itemView.findViewById(R.id.root)
        val dateView: TextView = itemView.findViewById(R.id.tvRideDate)
        val timeView: TextView = itemView.findViewById(R.id.tvRideTime)
        val fareView: TextView = itemView.findViewById(R.id.tvFare)
        val pickupView: TextView = itemView.findViewById(R.id.tvPickupAddress)
        val dropoffView: TextView = itemView.findViewById(R.id.tvDropoffAddress)
        val routeView: TextView = itemView.findViewById(R.id.tvRoute)
    }

}
