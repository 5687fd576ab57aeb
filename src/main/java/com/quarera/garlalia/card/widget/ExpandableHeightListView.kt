package com.quarera.garlalia.card.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * List view which can expand to show all its items based on how many there are, instead of scrolling.
 */
open class ExpandableHeightListView @JvmOverloads constructor(context: Context,
                                                              attrs: AttributeSet? = null,
                                                              defStyleAttr: Int = 0)
    : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Flag indicates if list is expanded and adjusted its height to show all elements or not.
     */
    var expanded = false

    /**
     * When expanded, the list is measured with an AT_MOST bound so every item is laid out instead
     * of scrolled. Shifting by 2 keeps the size clear of the two top bits, which MeasureSpec uses
     * for the mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (expanded) {
            val expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE shr 2,
                View.MeasureSpec.AT_MOST)
            super.onMeasure(widthMeasureSpec, expandSpec)
            // Pins the height to the measured value so the parent lays the list out at full size.
            layoutParams.height = measuredHeight
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
