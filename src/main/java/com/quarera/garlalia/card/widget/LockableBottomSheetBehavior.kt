/*
 * Wraps the Material bottom sheet behavior with a switch, interactionEnabled, that can freeze the
 * sheet against user gestures. While the flag is false, every touch and nested-scroll override
 * here either returns false or skips the superclass. The coordinator then gets no drags or flings
 * to move the sheet. State changes made from code are not intercepted by this class. While the
 * flag is true, each override simply delegates.
 */
package com.quarera.garlalia.card.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class LockableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    /**
     * Read on every callback, so flipping it takes effect from the next touch or scroll event; it
     * starts true.
     */
    var interactionEnabled = true

    /**
     * Default constructor for instantiating BottomSheetBehaviors.
     */
    constructor() : super()

    /**
     * Default constructor to instantiate BottomSheetBehaviors from layout.
     *
     * @param context The [Context].
     * @param attrs   The [AttributeSet].
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View,
        axes: Int, type: Int
    ): Boolean {
        // Declining the nested scroll means the coordinator does not route that gesture's later
        // pre-scroll and fling calls to this behavior.
        return if (interactionEnabled) {
            super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
        } else {
            false
        }
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: V, target: View,
        type: Int
    ) {
        if (interactionEnabled) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type)
        }
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean {
        // Returning false leaves the touch stream with the sheet's child views instead of letting
        // the sheet claim it.
        return if (interactionEnabled) {
            super.onInterceptTouchEvent(parent, child, event)
        } else {
            false
        }
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return if (interactionEnabled) {
            super.onTouchEvent(parent, child, event)
        } else {
            false
        }
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return if (interactionEnabled) {
            super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
        } else {
            false
        }
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // When disabled, consumed stays untouched, so the scrolling child keeps the full dx and dy
        // for itself.
        if (interactionEnabled) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }
}
