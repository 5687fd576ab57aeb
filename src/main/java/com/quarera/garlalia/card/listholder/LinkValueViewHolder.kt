/*
 * Fills a value text, an optional navigate link and an optional right-hand value. The layout may
 * lack the link view or the right-value view, so each is null-checked first. A non-empty
 * linkAction makes the link visible and clickable, and a click passes the action to the ChatView's
 * showTitle.
 */
package com.quarera.garlalia.card.listholder

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.chat2.ChatView
import app.chat.ui.StringIds
import app.chat.ui.ViewIds

class LinkValueViewHolder(context: Context, rootView: View, private val chatMainView: ChatView) :
        AbstractCardItemViewHolder(context, rootView) {
    private val valueView = rootView.findViewById<TextView>(ViewIds.value)
    private val linkView = rootView.findViewById<TextView>(ViewIds.link)
    private val rightValueView = rootView.findViewById<TextView>(ViewIds.rightValue)

    override fun bindProperties(properties: Map<String, String?>) {
        valueView.text = getProperty(properties, "value", "")
        // findViewById gives null when the layout has no such view, so each optional view is
        // checked before it is used.
        if (linkView != null) {
            val linkLabel = linkView.context.getString(StringIds.card_navigate_default)
            // The label is set even when the link ends up hidden below.
            linkView.text = getProperty(properties, "linkLabel", linkLabel)
            val linkAction = properties.get("linkAction")
            if (!linkAction.isNullOrEmpty()) {
                linkView.visibility = View.VISIBLE
                linkView.setOnClickListener(LinkClickListener(linkAction, this, properties))
            } else {
                linkView.visibility = View.GONE
            }
        }
        if (rightValueView != null) {
            val rightValue = getProperty(properties, "rightValue", "")
            // An empty or missing right value leaves the right view's visibility as it was and
            // adds CENTER_VERTICAL to the link. The nullable cast allows a missing link view or
            // missing params, but any params present must be RelativeLayout params.
            if (rightValue.isNullOrEmpty()) {
                // Without a right value the link is centered vertically
                (linkView?.layoutParams as RelativeLayout.LayoutParams?)?.apply {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
            } else {
                rightValueView.visibility = View.VISIBLE
                rightValueView.text = rightValue
            }
        }
    }

    class LinkClickListener(
            private val action: String,
            private val holder: LinkValueViewHolder,
            private val properties: Map<String, String?>
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // chatMainView is a non-null constructor parameter, so the action is forwarded with no
            // check.
            holder.chatMainView.showTitle(action)
        }
    }
}
