/*
 * Fills a route timing row with left and right headers and a header and time for both pickup and
 * drop-off. A non-empty linkAction becomes a click on the whole row. The click hands the action to
 * the base class listener with every curbdriver: substring removed.
 */
package com.quarera.garlalia.card.listholder

import android.content.Context
import android.view.View
import android.widget.TextView
import app.chat2.ChatView
import app.chat.ui.ViewIds

class RouteTimeViewHolder(
    context: Context,
    private val rootView: View,
    private val chatMainView: ChatView?
) : AbstractCardItemViewHolder(context, rootView) {

    private val leftHeaderView = rootView.findViewById<TextView>(ViewIds.tvLeftHeader)
    private val pickupHeaderView = rootView.findViewById<TextView>(ViewIds.tvPickupHeader)
    private val pickupTimeView = rootView.findViewById<TextView>(ViewIds.tvPickupTime)
    private val rightHeaderView = rootView.findViewById<TextView>(ViewIds.tvRightHeader)
    private val dropoffHeaderView = rootView.findViewById<TextView>(ViewIds.tvDropoffHeader)
    private val dropoffTimeView = rootView.findViewById<TextView>(ViewIds.tvDropoffTime)

    override fun bindProperties(properties: Map<String, String?>) {
        val action = properties["linkAction"]
        // The listener and clickability are cleared first, so a row bound with no action, or while
        // no listener is set, cannot be clicked.
        rootView.setOnClickListener(null)
        rootView.isClickable = false
        // Unlike the route card, any non-empty action qualifies. For example, curbdriver:42
        // becomes 42, and an action without that text is passed on unchanged.
        if (!action.isNullOrEmpty()) {

            if (listener != null) {
                rootView.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(
                            view: View
                        ) {
                            // The listener is copied to a local and checked again when clicked, so
                            // a listener that is null at that moment is skipped.
                            val callback = listener
                            if (callback != null) {
                                callback.accept(action.replace("curbdriver:", ""))
                            }
                        }
                    }
                )
            }
        }


        // Each text falls back to an empty string, and the visibility of these views is never
        // changed here.
        leftHeaderView.text = getProperty(properties, "leftHeader", "")
        pickupHeaderView.text = getProperty(properties, "pickupHeader", "")
        pickupTimeView.text = getProperty(properties, "pickupTime", "")
        rightHeaderView.text = getProperty(properties, "rightHeader", "")
        dropoffHeaderView.text = getProperty(properties, "dropoffHeader", "")
        dropoffTimeView.text = getProperty(properties, "dropoffTime", "")
    }
}
