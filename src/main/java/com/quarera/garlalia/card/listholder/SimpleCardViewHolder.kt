/*
 * Binds a label and value, plus an optional right label and right value. Each of the first three
 * is hidden when empty. The right views are optional in a layout and are skipped when missing.
 */
package com.quarera.garlalia.card.listholder

import android.content.Context
import android.view.View
import android.widget.TextView
import app.chat.ui.ViewIds

/**
 * Holder for item card has the follow fields:
 *
 * `"header"` - label
 *
 * `"value"` - value
 *
 * `"rightHeader"` - label at right
 *
 * `"rightValue"` - value at right
 */

class SimpleCardViewHolder(context: Context, rootView: View) :
	IconValueViewHolder(context, rootView, "") {

	private val header: TextView = rootView.findViewById(ViewIds.header)
	/**
	 * Nullable because a layout may leave these views out.
	 */
	private val rightHeader: TextView? = rootView.findViewById(ViewIds.rightHeader)
	private val rightValue: TextView? = rootView.findViewById(ViewIds.tvRightValue)

	override fun bindProperties(properties: Map<String, String?>) {
		val headerText = getProperty(properties, "header", "")
		// A key that is present with a null value behaves the same as an empty one: the view is
		// hidden.
		if (headerText.isNullOrEmpty()) {
			header.visibility = View.GONE
		} else {
			header.visibility = View.VISIBLE
			header.text = headerText
		}
		val valueText = getProperty(properties, "value", "")
		if (valueText.isNullOrEmpty()) {
			valueView.visibility = View.GONE
		} else {
			valueView.visibility = View.VISIBLE
			valueView.text = valueText
		}
		if (rightHeader != null) {
			val rightHeaderText = getProperty(properties, "rightHeader", "")
			if (rightHeaderText.isNullOrEmpty()) {
				rightHeader.visibility = View.GONE
			} else {
				rightHeader.visibility = View.VISIBLE
				rightHeader.text = rightHeaderText
			}
		}
		if (rightValue != null) {
			// Unlike the other fields, the right value is never hidden; empty text just leaves it
			// blank, and its visibility is not changed here.
			val value = getProperty(properties, "rightValue", "")
			rightValue.text = value
		}
	}
}
