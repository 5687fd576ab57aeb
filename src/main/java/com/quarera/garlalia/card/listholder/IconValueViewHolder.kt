/*
 * Shows a value text and, for a few known icon names, a drawable at the end of that text on card
 * rows. CountdownViewHolder builds on this binding.
 */
package com.quarera.garlalia.card.listholder

import android.content.Context
import android.view.View
import android.widget.TextView
import app.chat.ui.DrawableIds
import app.chat.ui.ViewIds

/**
 * defaultValue is the fallback for both the value text and the icon name.
 */
open class IconValueViewHolder(context: Context, rootView: View, private val defaultValue: String) :
        AbstractCardItemViewHolder(context, rootView) {
    val valueView: TextView = rootView.findViewById(ViewIds.tvValue)

    override fun bindProperties(properties: Map<String, String?>) {
        valueView.text = getProperty(properties, "value", defaultValue)
        val iconName = getProperty(properties, "icon", defaultValue)
        // Names are compared without regard to case, so MTA and mta both match, and the drawable
        // goes in the right slot. An unknown name leaves the drawables unchanged, so an icon set
        // by an earlier bind stays in place.
        if (iconName.equals("mta", true)) {
            valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_mta, 0)
        } else if (iconName.equals("mtm", true)) {
            valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_mtm, 0)
        } else if (iconName.equals("shared", true)) {
            valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_shared, 0)
        } else if (iconName.equals("offer", true)) {
            valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_offer, 0)
        }
    }
}
