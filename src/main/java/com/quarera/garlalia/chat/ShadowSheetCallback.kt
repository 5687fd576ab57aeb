/*
 * Shows a shadow view while the bottom sheet moves or is open, and hides it once the sheet
 * collapses or hides.
 */
package com.quarera.garlalia.chat

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ShadowSheetCallback(private val shadow: View, private val container: ViewGroup) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        shadow.visibility = View.VISIBLE
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // STATE_SETTLING has no branch, so the shadow keeps its current visibility while the sheet
        // settles.
        when(newState) {
            BottomSheetBehavior.STATE_COLLAPSED -> shadow.visibility = View.GONE
            BottomSheetBehavior.STATE_HIDDEN -> {
                shadow.visibility = View.GONE
                // A hidden sheet also empties the container, so its content must be added again
                // before the sheet is shown next.
                container.removeAllViews()
            }
            BottomSheetBehavior.STATE_EXPANDED -> shadow.visibility = View.VISIBLE
            BottomSheetBehavior.STATE_DRAGGING -> shadow.visibility = View.VISIBLE
            BottomSheetBehavior.STATE_HALF_EXPANDED -> shadow.visibility = View.VISIBLE
        }
    }
}
