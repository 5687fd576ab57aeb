/*
 * LinearLayoutManager whose vertical scrolling can be switched off. canScrollVertically returns
 * the flag, so a RecyclerView using it stops vertical scrolling while the flag is disabled.
 */
package com.quarera.garlalia.decorator

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

internal class ScrollOffLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    private var scrollEnabled: Boolean = true

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    override fun canScrollVertically(): Boolean {
        return scrollEnabled
    }
}
