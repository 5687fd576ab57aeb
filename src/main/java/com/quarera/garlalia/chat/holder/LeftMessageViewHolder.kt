/*
 * Row for incoming messages that paints the bubble container with the incoming background, and
 * skips this when the layout has no bubble.
 */
package com.quarera.garlalia.chat.holder

import android.view.View
import com.quarera.garlalia.chat.GarlaLiaStyles
import androidx.core.view.ViewCompat

internal open class LeftMessageViewHolder(itemView: View) : BaseMessageViewHolder(itemView) {

    override fun applyAttributes(attrs: GarlaLiaStyles) {
        container?.let { ViewCompat.setBackground(it, attrs.getIncomingBackground()) }
    }
}
