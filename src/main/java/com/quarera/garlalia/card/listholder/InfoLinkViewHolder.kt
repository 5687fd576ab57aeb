/*
 * Fills a card row with a header, a value and two optional clickable labels, one for info and one
 * for a link. Each label is shown only when its action property is not empty and a ChatView was
 * supplied. Clicking the info label passes its action to showError, and clicking the link passes
 * its action to showMessage. The listeners are attached again on every bind, so a reused holder
 * acts on the latest properties.
 */
package com.quarera.garlalia.card.listholder

import android.content.Context
import android.view.View
import android.widget.TextView
import app.chat2.ChatView
import app.chat.ui.StringIds
import app.chat.ui.ViewIds

class InfoLinkViewHolder(context: Context, rootView: View, private val chatMainView: ChatView?) :
        AbstractCardItemViewHolder(context, rootView) {
    private val headerView = rootView.findViewById<TextView>(ViewIds.header)
    private val valueView = rootView.findViewById<TextView>(ViewIds.value)
    private val linkView = rootView.findViewById<TextView>(ViewIds.link)
    private val infoView = rootView.findViewById<TextView>(ViewIds.info)

    override fun bindProperties(properties: Map<String, String?>) {
        // The header falls back to a string resource when the properties don't supply one.
        val defaultHeader = context.getString(StringIds.card_fare_header_default)
        headerView.text = getProperty(properties, "header", defaultHeader)

        valueView.text = getProperty(properties, "value", "")

        // The value is read straight from the map, so a missing key, a null value and an empty
        // string are all treated as no action.
        val infoAction = properties.get("infoValue")
        // The chatMainView null check here is what makes the non-null assertions in both click
        // listeners hold, because a listener is attached only when the view exists.
        if (!infoAction.isNullOrEmpty() && chatMainView != null) {
            val defaultInfoLabel = infoView.context.getString(StringIds.cross_streets)
            infoView.text = getProperty(properties, "infoLabel", defaultInfoLabel)
            infoView.visibility = View.VISIBLE
            infoView.setOnClickListener(InfoClickListener(infoAction, this, properties))
        } else {
            infoView.visibility = View.GONE
        }

        val linkAction = properties.get("linkAction")
        if (!linkAction.isNullOrEmpty() && chatMainView != null) {
            linkView.visibility = View.VISIBLE
            val defaultLinkLabel = linkView.context.getString(StringIds.card_navigate_default)
            linkView.text = getProperty(properties, "linkLabel", defaultLinkLabel)
            linkView.setOnClickListener(LinkClickListener(linkAction, this, properties))
        } else {
            linkView.visibility = View.GONE
        }
    }

    class LinkClickListener(
            private val action: String,
            private val holder: InfoLinkViewHolder,
            private val properties: Map<String, String?>
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // The assertion depends on bindProperties attaching this listener only when
            // chatMainView is not null.
            holder.chatMainView!!.showMessage(action)
        }
    }

    class InfoClickListener(
            private val action: String,
            private val holder: InfoLinkViewHolder,
            private val properties: Map<String, String?>
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // The same rule applies here. The info action reaches the ChatView through showError,
            // unchanged.
            holder.chatMainView!!.showError(action)
        }
    }
}
