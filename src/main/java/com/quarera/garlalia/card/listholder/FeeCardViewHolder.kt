/*
 * Binds a fee card: a title plus three optional header/value lines. Each line joins its label and
 * amount with a space and is hidden when the result is blank. The co-pay, tips and tolls views may
 * be missing from a layout, and then they are skipped. The value view is not bound here;
 * subclasses reach it and the header through the getters.
 */
package com.quarera.garlalia.card.listholder

import android.content.Context
import android.view.View
import android.widget.TextView
import app.chat.ui.StringIds
import app.chat.ui.ViewIds

/**
 * Holder for card item has the follow fields:
 *
 * `"header"` - title
 *
 * `"value"` - fee amount
 *
 * `"coPayHeader"` - Co-Pay label
 *
 * `"coPayValue"` - Co-Pay amount
 *
 * `"tipsHeader"` - Tips label
 *
 * `"tipsValue"` - Tips amount
 *
 * `"tollsHeader"` - Tolls label
 *
 * `"tollsValue"` - Tolls amount
 */
abstract class FeeCardViewHolder(context: Context, rootView: View) : AbstractCardItemViewHolder(context, rootView) {

	private val header: TextView = rootView.findViewById(ViewIds.header)
	private val value: TextView = rootView.findViewById(ViewIds.value)
	/**
	 * Nullable because a layout may not contain this view; bindProperties checks for null before
	 * touching it.
	 */
	private val coPay: TextView? = rootView.findViewById(ViewIds.coPay)
	private val tips: TextView? = rootView.findViewById(ViewIds.tips)
	private val tolls: TextView? = rootView.findViewById(ViewIds.tolls)

	override fun bindProperties(properties: Map<String, String?>) {
		val defaultTitle = header.context.getString(StringIds.card_fare_header_default)
		// The elvis handles a header key that is present but null. An empty title hides the header
		// instead of showing a blank row.
		val title = getProperty(properties, "header", defaultTitle) ?: defaultTitle
		if (title.isEmpty()) {
			header.visibility = View.GONE
		} else {
			header.text = title
			header.visibility = View.VISIBLE
		}
		// A missing label and amount give " ", which trims to empty and hides the view. "Co-Pay"
		// and "$2" give "Co-Pay $2".
		val coPayText = getProperty(properties, "coPayHeader", "") + " " + getProperty(properties, "coPayValue", "")
		val tipsText = getProperty(properties, "tipsHeader", "") + " " + getProperty(properties, "tipsValue", "")
		val tollsText = getProperty(properties, "tollsHeader", "") + " " + getProperty(properties, "tollsValue", "")
		if (coPay != null) {
			if (coPayText.trim().isEmpty()) {
				coPay.visibility = View.GONE
			} else {
				coPay.text = coPayText
				coPay.visibility = View.VISIBLE
			}
		}
		if (tips != null) {
			if (tipsText.trim().isEmpty()) {
				tips.visibility = View.GONE
			} else {
				tips.text = tipsText
				tips.visibility = View.VISIBLE
			}
		}
		if (tolls != null) {
			if (tollsText.trim().isEmpty()) {
				tolls.visibility = View.GONE
			} else {
				tolls.text = tollsText
				tolls.visibility = View.VISIBLE
			}
		}
	}

	/**
	 * Gives subclasses access so they can replace the text that bindProperties set.
	 */
	fun getHeader(): TextView = header

	fun getValue(): TextView = value
}
