/*
 * Callback that receives a chosen vehicle as a string and integer pair.
 */
package app.vehicle.picker.dialog

interface VehicleSelectListener {
    fun onSelect(item: Pair<String, Int>)
}
