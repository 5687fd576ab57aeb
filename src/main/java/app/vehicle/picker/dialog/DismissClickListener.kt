/*
 * Wraps a click listener so that each click first dismisses the dialog and then runs the wrapped
 * listener.
 */
package app.vehicle.picker.dialog

import android.app.Dialog
import android.view.View

class DismissClickListener(
    private val clickListener: View.OnClickListener,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        clickListener.onClick(v)
    }
}
