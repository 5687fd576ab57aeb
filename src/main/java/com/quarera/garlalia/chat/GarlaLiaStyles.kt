/*
 * Carries the two chat bubble background resources and turns them into drawables for holders. An
 * id of -1 means no style and yields plain white. Any other id is loaded through ContextCompat,
 * whose result is nullable.
 */
package com.quarera.garlalia.chat

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

data class GarlaLiaStyles(
    private val context: Context,
    private val incomingBubbleBackground: Int,
    private val outgoingBubbleBackground: Int
) {

    fun getIncomingBackground(): Drawable? {
        return if (incomingBubbleBackground == -1) {// -1 indicates no styles
            ColorDrawable(Color.WHITE)
        } else {
            loadDrawable(incomingBubbleBackground)
        }
    }

    fun getOutgoingBackground(): Drawable? {
        return if (outgoingBubbleBackground == -1) {// -1 indicates no styles
            ColorDrawable(Color.WHITE)
        } else {
            loadDrawable(outgoingBubbleBackground)
        }
    }

    private fun loadDrawable(resource: Int): Drawable? {
        return ContextCompat.getDrawable(context, resource)
    }

    /**
     * Prints the name GarlaLiaAttrs rather than the class name. Equality and hashing still use all
     * three properties, including the context.
     */
    override fun toString(): String {
        return "GarlaLiaAttrs(context=" + context + ", incomingBubbleBackground=" + incomingBubbleBackground +
                ", outgoingBubbleBackground=" + outgoingBubbleBackground + ")"
    }
}
