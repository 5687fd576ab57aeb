package com.quarera.garlalia.card.listholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat.ui.DrawableIds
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
 * `"trip"` - the right value
 *
 * `"icon"` - not empty want to display an icone, see DrawableIds.mbtaIcon,
 * DrawableIds.mtaIcon, DrawableIds.mtmIcon, PLANE
 */
class TripCardViewHolder(context: Context, rootView: View) : FeeCardViewHolder(context, rootView) {

	private val trip: TextView = rootView.findViewById(ViewIds.trip)
	private val icon: ImageView = rootView.findViewById(ViewIds.icon)

	override fun bindProperties(properties: Map<String, String?>) {
		super.bindProperties(properties)
		val defaultTitle = context.getString(StringIds.card_fare_header_default)
		getHeader().text = getProperty(properties, "header", defaultTitle)
		val defaultValue = getProperty(properties, "value", "")
		val formatString = context
			.getString(StringIds.card_value_format, defaultValue)
		getValue().text = formatString
		trip.text = getProperty(properties, "trip", "")
		val iconKey = getProperty(properties, "icon", "")
		when (iconKey) {
			"MTA" -> icon.setImageResource(DrawableIds.mtaIcon)
			"MTM" -> icon.setImageResource(DrawableIds.mtmIcon)
			"MBTA" -> icon.setImageResource(DrawableIds.mbtaIcon)
			"PLANE" -> icon.setImageResource(DrawableIds.planeIcon)
			else -> icon.setImageDrawable(null)
		}
	}
}
