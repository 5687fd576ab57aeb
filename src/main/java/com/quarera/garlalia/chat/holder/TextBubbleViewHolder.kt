/*
 * Text bubble row that keeps RightMessageViewHolder's outgoing styling unchanged.
 */
package com.quarera.garlalia.chat.holder

import android.view.View

@Suppress("LeakingThis")
internal open class TextBubbleViewHolder(itemView: View) : RightMessageViewHolder(itemView)
