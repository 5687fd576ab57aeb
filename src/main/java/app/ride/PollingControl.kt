/*
 * Receives visibility changes through onShow and onHide.
 */
package app.ride

interface PollingControl {
    fun onHide()
    fun onShow()
}
