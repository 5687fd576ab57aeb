/*
 * Fills a route summary card: pickup time, note, fare, pickup and an optional drop-off. The border
 * property switches both the background and whether the card can be clicked. A linkAction that
 * starts with action: becomes a click on the whole card, which hands the rest of the string to the
 * base class listener.
 */
package com.quarera.garlalia.card.listholder

import android.content.Context
import android.view.View
import android.widget.TextView
import app.chat.ui.DrawableIds
import app.chat.ui.ViewIds

class RouteCardViewHolder(context: Context, rootView: View) : AbstractCardItemViewHolder(context, rootView) {
    private val itemRoot = rootView
    private val pickupTimeView = rootView.findViewById<TextView>(ViewIds.tvPickupTime)
    private val noteView = rootView.findViewById<TextView>(ViewIds.tvNote)
    private val fareView = rootView.findViewById<TextView>(ViewIds.tvFare)
    private val pickupView = rootView.findViewById<TextView>(ViewIds.tvPickup)
    private val dropoffHeaderView = rootView.findViewById<TextView>(ViewIds.tvDO)
    private val dropoffView = rootView.findViewById<TextView>(ViewIds.tvDropoff)

    override fun bindProperties(properties: Map<String, String?>) {
        // Only the text true, in any case, turns the border on. Anything else, including the
        // default false, turns it off.
        val border = getProperty(properties, "border", "false").toBoolean()
        if (border) {
            itemRoot.setBackgroundResource(DrawableIds.bg_card_border)
            itemRoot.isClickable = true
        } else {
            itemRoot.setBackgroundResource(0)
            itemRoot.isClickable = false
        }
        pickupTimeView.text = getProperty(properties, "pickupTime", "")
        noteView.text = getProperty(properties, "note", "")
        fareView.text = getProperty(properties, "fare", "")
        pickupView.text = getProperty(properties, "pickup", "")
        val dropoffText = getProperty(properties, "dropoff", "")
        if (dropoffText.isNullOrEmpty()) {
            dropoffHeaderView.visibility = View.GONE
            dropoffView.visibility = View.GONE
        } else {
            dropoffHeaderView.visibility = View.VISIBLE
            dropoffView.text = dropoffText
            dropoffView.visibility = View.VISIBLE
        }
        val action = properties.get("linkAction")
        // The old listener is cleared and clickability is reset from border on every bind, so a
        // reused card never keeps an earlier action. Setting a listener below makes the view
        // clickable again.
        itemRoot.setOnClickListener(null)
        itemRoot.isClickable = border
        // Example: action:openTrip passes openTrip. replace removes every occurrence of the text,
        // not just the prefix. An action without the prefix gets no click handler.
        if (!action.isNullOrEmpty() && action.startsWith("action:")) {
            // The listener is checked when binding and read again on click, so a listener that has
            // become null by then makes the click do nothing.
            if (listener != null) {
                itemRoot.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        listener?.accept(action.replace("action:", ""))
                    }
                })
            }
        }
    }
}
