/*
 * Dismisses the dialog first, then forwards the selection. With a null listener it only dismisses.
 */
package app.vehicle.picker.dialog

import android.app.Dialog

class DialogSelectListener(
    private val listener: VehicleSelectListener?,
    private val dialog: Dialog
) : VehicleSelectListener {
    override fun onSelect(item: Pair<String, Int>) {
        dialog.dismiss()
        listener?.onSelect(item)
    }
}
