/*
 * A chat list that reads bubble backgrounds from XML attributes once, at construction, and hands
 * them to the adapter it is given. setChatAdapter installs a ScrollOffLinearLayoutManager with
 * scrolling on or off. It passes the styles to the adapter before attaching it and registers an
 * observer that jumps to the last message after inserts.
 */
package com.quarera.garlalia.chat

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.StyleableResourceIds
import com.quarera.garlalia.card.widget.ExpandableHeightListView
import com.quarera.garlalia.decorator.ScrollOffLinearLayoutManager

class GarlaLiaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    ExpandableHeightListView(context, attrs, defStyleAttr) {

    private lateinit var styles: GarlaLiaStyles

    init {
        loadStyles(attrs)
    }

    private fun loadStyles(attrs: AttributeSet?) {
        // Without attributes, both backgrounds are -1, which GarlaLiaStyles turns into plain
        // white.
        styles = if (attrs == null) {
            GarlaLiaStyles(context, -1, -1)
        } else {
            val typedArray = context.obtainStyledAttributes(
                attrs, StyleableResourceIds.styleableIds
            )
            // getResourceId returns the -1 default when the attribute is absent, which
            // GarlaLiaStyles turns into white.
            val incomingBubbleBackground =
                typedArray.getResourceId(StyleableResourceIds.startIndex, -1)
            val outgoingBubbleBackground =
                typedArray.getResourceId(StyleableResourceIds.endIndex, -1)
            // Recycled once both ids are read; the typed array is not used again.
            typedArray.recycle()
            GarlaLiaStyles(context, incomingBubbleBackground, outgoingBubbleBackground)
        }
    }

    fun setChatAdapter(adapter: GarlaLiaAdapter, scrollEnabled: Boolean) {
        layoutManager = ScrollOffLinearLayoutManager(context).also {
            it.setScrollEnabled(scrollEnabled)
        }
        // Styles reach the adapter before setAdapter, because the adapter needs them before its
        // first bind.
        adapter.setAttributes(styles)
        // A new observer is registered on each call, including repeated calls with the same
        // adapter.
        adapter.registerAdapterDataObserver(ScrollToEndObserver(this))
        super.setAdapter(adapter)
    }

    class ScrollToEndObserver(val chat: GarlaLiaView) : RecyclerView.AdapterDataObserver() {

        private val handler = Handler(Looper.getMainLooper())

        /**
         * Only inserts trigger a jump; changes, moves and removals do not. The jump runs 500 ms
         * later and reads itemCount at that time, so several quick inserts all land on the item
         * that is last then.
         */
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            chat.adapter?.let { adapter ->
                handler.postDelayed({
                    chat.apply {
                        scrollToPosition(adapter.itemCount - 1)
                    }
                }, 500)
            }
        }
    }
}
