/*
 * Fills four text views, a header and a time for pickup and for drop-off, straight from the card
 * properties. Each falls back to an empty string. No visibility is changed here, so a missing
 * value shows as blank text.
 */
package com.quarera.garlalia.card.listholder

import android.content.Context
import android.view.View
import android.widget.TextView
import app.chat.ui.ViewIds

class PickupDropoffTimeViewHolder(context: Context, rootView: View) :
        AbstractCardItemViewHolder(context, rootView) {
    private val pickupHeaderView = rootView.findViewById<TextView>(ViewIds.tvPickupHeader)
    private val pickupTimeView = rootView.findViewById<TextView>(ViewIds.tvPickupTime)
    private val dropoffHeaderView = rootView.findViewById<TextView>(ViewIds.tvDropoffHeader)
    private val dropoffTimeView = rootView.findViewById<TextView>(ViewIds.tvDropoffTime)

    override fun bindProperties(properties: Map<String, String?>) {
        pickupHeaderView.text = getProperty(properties, "pickupHeader", "")
        pickupTimeView.text = getProperty(properties, "pickupTime", "")
        dropoffHeaderView.text = getProperty(properties, "dropoffHeader", "")
        dropoffTimeView.text = getProperty(properties, "dropoffTime", "")
    }
}
