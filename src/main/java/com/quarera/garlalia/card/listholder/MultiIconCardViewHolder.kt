/*
 * Binds a card row with an optional highlight, a row of icon-plus-text views built for each bind,
 * two value texts and an end icon. A feature row is added only when its property differs from
 * defaultValue, so missing keys add nothing. The container is emptied first on each bind, so
 * recycled holders do not pile up rows.
 */
package com.quarera.garlalia.card.listholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.ui.DrawableIds
import app.chat.ui.LayoutIds
import app.chat.ui.StringResourceIds
import app.chat.ui.ViewIds

/**
 * Holder with dynamic number of [TextView] and endIcon at the end. The list of
 * supported properties includes:
 *
 * "highlighted" - [Boolean] flag is true background highlighted
 *
 * "doorToDoor"
 *
 * "visuallyImpaired"
 *
 * "wav"
 *
 * "value" - value for [.value]
 *
 * "rightValue - value for [.rightValue]
 *
 * "icon" - icon for [.icon]
 */

class MultiIconCardViewHolder(
	context: Context,
	private val rootView: View,
	private val defaultValue: String
): AbstractCardItemViewHolder(context, rootView) {

	/**
	 * Points to the most recently inflated row. Reading it before any addValueView call throws,
	 * because it is lateinit.
	 */
	lateinit var valueTextView: TextView
	private val container: ViewGroup = rootView.findViewById(ViewIds.container)
	private val value: TextView = rootView.findViewById(ViewIds.tvValue)
	private val rightValue: TextView = rootView.findViewById(ViewIds.tvRightValue)
	private val icon: ImageView = rootView.findViewById(ViewIds.ivEndIcon)

	private fun addValueView(leftDrawable: Int, text: String?) {
		// Inflated with no parent, then attached below with explicit layout params.
		valueTextView = View.inflate(context, LayoutIds.valueText, null) as TextView
		val params = LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		)
		// Only rows after the first get a start margin, so the first row sits flush with the
		// container edge.
		if (container.childCount > 0) {
			params.marginStart = context.resources
				.getDimensionPixelSize(StringResourceIds.secondStringId)
		}
		container.addView(valueTextView, params)
		valueTextView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0)
		valueTextView.text = text
	}

	override fun bindProperties(properties: Map<String, String?>) {
		// Only a case-insensitive "true" turns the highlight on; any other text, or a missing key,
		// leaves it off.
		val highlighted = getProperty(properties, "highlighted", "false").toBoolean()
		if (highlighted) {
			rootView.setBackgroundResource(DrawableIds.highlightedBackground)
		} else {
			// Resource 0 clears any highlight left from an earlier bind of this recycled holder.
			rootView.setBackgroundResource(0)
		}
		container.removeAllViews()
		val doorToDoor = getProperty(properties, "doorToDoor", defaultValue)
		// The call order sets the left-to-right order: door-to-door, visually impaired, then wav.
		// For example, with only "wav" set, the wav row is first and gets no margin.
		if (!doorToDoor.equals(defaultValue)) {
			addValueView(DrawableIds.doorToDoorIcon, doorToDoor)
		}
		val visuallyImpaired = getProperty(properties, "visuallyImpaired", defaultValue)
		if (!visuallyImpaired.equals(defaultValue)) {
			addValueView(DrawableIds.visuallyImpairedIcon, visuallyImpaired)
		}
		val wav = getProperty(properties, "wav", defaultValue)
		if (!wav.equals(defaultValue)) {
			addValueView(DrawableIds.wavIcon, wav)
		}
		value.text = getProperty(properties, "value", defaultValue)
		rightValue.text = getProperty(properties, "rightValue", defaultValue)
		val iconKey = getProperty(properties, "icon", defaultValue)
		// Icon keys match without regard to case, so "MTA" and "mta" both show the same icon. Any
		// other key hides the icon.
		if ("mta".equals(iconKey, ignoreCase = true)) {
			icon.visibility = View.VISIBLE
			icon.setImageResource(DrawableIds.mtaIcon)
		} else if ("mtm".equals(iconKey, ignoreCase = true)) {
			icon.visibility = View.VISIBLE
			icon.setImageResource(DrawableIds.mtmIcon)
		} else {
			icon.visibility = View.GONE
		}
	}
}
