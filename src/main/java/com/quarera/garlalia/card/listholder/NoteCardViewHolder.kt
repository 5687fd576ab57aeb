package com.quarera.garlalia.card.listholder

import android.content.Context
import android.view.View
import android.widget.TextView
import app.chat2.ChatView
import app.chat.ui.ViewIds

/**
 * Holder for car card item has the follow fields:
 *
 * `"header"` - header
 *
 * `"value"` - value to the right
 *
 * `"note"` - note
 */
class NoteCardViewHolder(
	context: Context,
	rootView: View,
	private val chatView: ChatView?
): AbstractCardItemViewHolder(context, rootView) {

	private val header: TextView = rootView.findViewById(ViewIds.tvHeader)
	private var value: TextView = rootView.findViewById(ViewIds.tvValue)
	private val note: TextView = rootView.findViewById(ViewIds.tvNote)

	override fun bindProperties(properties: Map<String, String?>) {
		header.text = getProperty(properties, "header", "")
		value.text = getProperty(properties, "value", "")
		note.text = getProperty(properties, "note", "")
	}
}
