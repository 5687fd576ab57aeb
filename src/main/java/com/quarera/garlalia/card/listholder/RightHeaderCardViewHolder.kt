/*
 * Binds a two-column card in which the right header and right value can hold an HTML anchor. Text
 * that starts with "<a" is parsed as HTML, its links lose their underline through stripUnderlines,
 * and the view becomes clickable. Whether leftHeader is present decides if the left column shows
 * and how the right column is aligned.
 */
package com.quarera.garlalia.card.listholder

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.chat.ui.ViewIds

/**
 * Holder for item card has the follow fields:
 *
 * `"leftHeader"` - header at left
 *
 * `"leftValue"` - value at left
 *
 * `"rightHeader"` - header at right
 *
 * `"rightValue"` - value at right
 */
class RightHeaderCardViewHolder(context: Context, rootView: View) :
	IconValueViewHolder(context, rootView, "") {

	/**
	 * Despite its name, this view shows the "rightHeader" property.
	 */
	private val header: TextView = rootView.findViewById(ViewIds.tvHeader)
	private val leftHeader: TextView = rootView.findViewById(ViewIds.tvLeftHeader)
	private var leftValue: TextView = rootView.findViewById(ViewIds.tvLeftValue)

	override fun bindProperties(properties: Map<String, String?>) {
		val headerText = getProperty(properties, "rightHeader", "")
		if (headerText.isNullOrEmpty()) {
			header.visibility = View.GONE
		} else {
			header.visibility = View.VISIBLE
			// Only text that starts with the anchor tag is parsed. Text with a link further in is
			// shown raw, tags included.
			if (headerText.startsWith("<a")) {
				// Wrapping the parsed result as a Spannable lets stripUnderlines swap the span
				// types in place.
				val s = Spannable.Factory.getInstance().newSpannable(Html.fromHtml(headerText))
				stripUnderlines(s)
				header.text = s
				// Without LinkMovementMethod, the link spans would draw but would not react to
				// taps.
				header.movementMethod = LinkMovementMethod.getInstance()
			} else {
				header.text = headerText
			}
		}
		val valueText = getProperty(properties, "rightValue", "")
		if (valueText.isNullOrEmpty()) {
			valueView.visibility = View.GONE
		} else {
			valueView.visibility = View.VISIBLE
			if (valueText.startsWith("<a")) {
				val s = Spannable.Factory.getInstance().newSpannable(Html.fromHtml(valueText))
				stripUnderlines(s)
				valueView.text = s
				valueView.movementMethod = LinkMovementMethod.getInstance()
			} else {
				valueView.text = valueText
			}
		}
		val leftHeaderText = getProperty(properties, "leftHeader", "")
		// With no left header, both left views are hidden and the right column starts at the left
		// edge; otherwise the right column aligns to the end.
		if (leftHeaderText.isNullOrEmpty()) {
			leftHeader.visibility = View.GONE
			leftValue.visibility = View.GONE
			header.gravity = Gravity.START
			valueView.gravity = Gravity.START
		} else {
			leftHeader.visibility = View.VISIBLE
			leftValue.visibility = View.VISIBLE
			leftHeader.text = leftHeaderText
			header.gravity = Gravity.END
			valueView.gravity = Gravity.END
		}
		// Set every time, even while the view is hidden, so it shows current text as soon as a
		// left header appears.
		leftValue.text = getProperty(properties, "leftValue", "")
	}
}
