/*
 * Binds a header, a value and an optional link whose click goes one of two ways, based on the
 * "linkAction" string. Actions with the "curbdriver:" prefix go to listener, other actions go to
 * chatView, and the link is hidden when neither applies.
 */
package com.quarera.garlalia.card.listholder

import android.content.Context
import android.view.View
import android.widget.TextView
import app.chat2.ChatView
import app.chat.ui.StringIds
import app.chat.ui.ViewIds

/**
 * Holder for car card item has the follow fields:
 *
 * `"header"` - title
 *
 * `"value"` - value
 *
 * `"linkLabel"` - label used for the hyperlink
 *
 * `"linkAction"` - the command to execute whenever hyperlink clicked
 */
class LinkCardViewHolder(
	context: Context,
	rootView: View,
	private val chatView: ChatView?
): AbstractCardItemViewHolder(context, rootView) {

	private val header: TextView = rootView.findViewById(ViewIds.header)
	private val value: TextView = rootView.findViewById(ViewIds.value)
	private val link: TextView = rootView.findViewById(ViewIds.link)

	override fun bindProperties(properties: Map<String, String?>) {
		header.text = getProperty(properties, "header", context.getString(StringIds.card_fare_header_default))
		value.text = getProperty(properties, "value", "")
		// Read directly, not through getProperty, so an absent key and a null value both count as
		// no action.
		val action = properties["linkAction"]
		// The prefixed route needs a listener. Without one, a prefixed action falls through to the
		// chatView branch unchanged.
		if (!action.isNullOrEmpty() && action.startsWith("curbdriver:") &&
			listener != null
		) {
			link.visibility = View.VISIBLE
			link.text = getProperty(properties, "linkLabel", link.context
				.getString(StringIds.card_navigate_default))
			link.setOnClickListener(View.OnClickListener {
				// replace removes every occurrence of the prefix: "curbdriver:navigate" passes
				// "navigate".
				listener?.accept(action.replace("curbdriver:", ""))
			})
		} else if (!action.isNullOrEmpty() && chatView != null) {
			link.visibility = View.VISIBLE
			link.text = getProperty(properties, "linkLabel", link.context
				.getString(StringIds.card_navigate_default))
			link.setOnClickListener(View.OnClickListener {
				chatView.showMessage(action)
			})
		} else {
			// Only the visibility is reset here; a click listener from an earlier bind stays
			// attached to the hidden view.
			link.visibility = View.GONE
		}
	}
}
