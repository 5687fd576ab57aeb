/*
 * Fills a pickup header and location, which always show, and a right-hand header. It also fills a
 * drop-off header and location, which are both hidden when there is no drop-off text.
 */
package com.quarera.garlalia.card.listholder

import android.content.Context
import android.view.View
import android.widget.TextView
import app.chat.ui.ViewIds

class PickupDropoffViewHolder(context: Context, rootView: View) :
        AbstractCardItemViewHolder(context, rootView) {
    private val pickupHeaderView = rootView.findViewById<TextView>(ViewIds.tvPickupHeader)
    private val pickupView = rootView.findViewById<TextView>(ViewIds.tvPickup)
    private val dropoffView = rootView.findViewById<TextView>(ViewIds.tvDropoff)
    private val dropoffHeaderView = rootView.findViewById<TextView>(ViewIds.tvDropoffHeader)
    private val rightHeaderView = rootView.findViewById<TextView>(ViewIds.tvRightHeader)

    override fun bindProperties(properties: Map<String, String?>) {
        pickupHeaderView.text = getProperty(properties, "pickupHeader", "")
        pickupView.text = getProperty(properties, "pickup", "")
        val dropoffString = getProperty(properties, "dropoff", "")
        // Both drop-off views are hidden together, so the header never shows without its value.
        // dropoffHeader is read only when a drop-off exists.
        if (dropoffString.isNullOrEmpty()) {
            dropoffView.visibility = View.GONE
            dropoffHeaderView.visibility = View.GONE
        } else {
            dropoffHeaderView.text = getProperty(properties, "dropoffHeader", "")
            // Visibility is set back to VISIBLE on purpose, because an earlier bind with no
            // drop-off may have hidden these views.
            dropoffView.visibility = View.VISIBLE
            dropoffHeaderView.visibility = View.VISIBLE
            dropoffView.text = dropoffString
        }
        rightHeaderView.text = getProperty(properties, "rightHeader", "")
    }
}
