package com.quarera.garlalia.card.listholder

import android.content.Context
import android.view.View
import android.widget.TextView
import app.chat2.ChatView
import app.chat.ui.StringIds
import app.chat.ui.ViewIds

/**
 * Holder for card item has the follow fields:
 *
 * `"header"` - label for left field
 *
 * `"value"` - value for left field
 *
 *
 * `"coPayHeader"` - label for CO-PAY field
 *
 * `"coPayValue"` - value for CO-PAY field
 *
 * `"tipsHeader"` - label for TIPS field
 *
 * `"tipsValue"` - value for TIPS field
 *
 * `"tollsHeader"` - label for TOLL field
 *
 * `"tollsValue"` - value for TOLL field
 *
 *
 * `"linkLabel"` - label for hyperlink
 *
 * `"linkAction"` - the action of hyperlink
 */
class TripLinkCardViewHolder(
		context: Context,
		rootView: View,
		private val chatMainView: ChatView
): FeeCardViewHolder(context, rootView) {

	private val link: TextView? = rootView.findViewById(ViewIds.link)

	override fun bindProperties(properties: Map<String, String?>) {
		super.bindProperties(properties)
		getValue().text = getProperty(properties, "value", "")
		if (link == null) {
			return
		}
		val action = properties["linkAction"]
		if (!action.isNullOrEmpty()) {
			link.text = getProperty(
				properties,
				"linkLabel",
				link.context.getString(StringIds.card_navigate_default)
			)
			link.visibility = View.VISIBLE
			link.setOnClickListener(View.OnClickListener {
				chatMainView.showSubtitle(action)
			})
		} else {
			link.visibility = View.GONE
		}
	}
}
