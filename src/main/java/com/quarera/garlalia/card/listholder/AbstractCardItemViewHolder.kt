/*
 * Binds cards in a list from a string map and rewrites link spans in styled text so they show
 * without underlines. Subclasses read values through getProperty, which falls back to a default
 * only when the key is missing. stripUnderlines changes the Spannable it is given and returns that
 * same object.
 */
package com.quarera.garlalia.card.listholder

import android.content.Context
import android.text.Spannable
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import java.lang.ref.WeakReference

abstract class AbstractCardItemViewHolder(context: Context, rootView: View) : BaseCardViewHolder(rootView) {

	/**
	 * The context is held only weakly, and the getter dereferences it with !!, so it must still be
	 * reachable whenever the getter is called.
	 */
	private val contextRef: WeakReference<Context> = WeakReference(context)

	val context: Context
		get() = contextRef.get()!!

	class URLSpanNoUnderline(s: String) : URLSpan(s) {
		/**
		 * Takes the normal link styling from the superclass first, then turns off only the
		 * underline.
		 */
		override fun updateDrawState(ds: TextPaint) {
			super.updateDrawState(ds)
			ds.isUnderlineText = false
		}
	}

	/**
	 * A key that is present with a null value returns null, not the default: {"k": null} gives
	 * null, while {} gives defaultValue.
	 */
	protected fun getProperty(properties: Map<String, String?>, key: String, defaultValue: String): String? {
		return if (properties.containsKey(key)) {
			properties[key]
		} else {
			defaultValue
		}
	}

	fun stripUnderlines(s: Spannable): Spannable {
		// getSpans returns an array, so removing and adding spans inside the loop does not affect
		// which spans are visited.
		val spans = s.getSpans(0, s.length, URLSpan::class.java)
		for (span in spans) {
			val start = s.getSpanStart(span)
			val end = s.getSpanEnd(span)
			s.removeSpan(span)
			val url = span.url
			// The new span keeps the old range and URL, so only the drawing changes.
			s.setSpan(URLSpanNoUnderline(url), start, end, 0)
		}
		return s
	}
}
