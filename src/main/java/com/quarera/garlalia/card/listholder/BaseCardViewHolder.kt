/*
 * Base holder that binds a property map, and carries an optional string callback for subclasses.
 */
package com.quarera.garlalia.card.listholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarera.garlalia.chat.StringCallback

abstract class BaseCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

	abstract fun bindProperties(properties: Map<String, String?>)

	var listener: StringCallback? = null
}
