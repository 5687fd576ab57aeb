/*
 * Declares opening, closing, resetting, loading state and visibility state.
 */
package app.ride

interface TripControl {
    fun close()
    fun reset()
    fun setVisible(visible: Boolean)
    val isOpen: Boolean
    val isLoading: Boolean
    fun isVisible(): Boolean
    fun open()
}
