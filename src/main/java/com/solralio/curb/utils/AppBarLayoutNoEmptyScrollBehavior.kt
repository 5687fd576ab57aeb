/*
 * Makes the start of the app bar's nested scroll depend on how tall the list's content is. When
 * onStartNestedScroll returns false, the bar takes no part in that scroll and stays where it is.
 */
package com.solralio.curb.utils

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Behavior for the AppBarLayout that prevents scrolling when the list is empty or not scrollable.
 */
class AppBarLayoutNoEmptyScrollBehavior(private val appBarLayout: AppBarLayout,
                                        private val recyclerView: androidx.recyclerview.widget.RecyclerView
) : AppBarLayout.Behavior() {

    private fun hasScrollableContent(list: androidx.recyclerview.widget.RecyclerView): Boolean {
        // Example: with a list 1000 px tall and a bar 200 px tall, the content must exceed 800 px
        // to count as scrollable.
        return list.computeVerticalScrollRange() > list.height - appBarLayout.height
    }

    override fun onStartNestedScroll(parent: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        return if (hasScrollableContent(recyclerView))
            super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)
        else
            false
    }
}
