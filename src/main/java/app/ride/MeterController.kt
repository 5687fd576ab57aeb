/*
 * Declares a distance meter that is fed speed updates and controlled through run-state calls.
 */
package app.ride

interface MeterController {
    fun getDistance(): Double
    fun isRunning(): Boolean
    fun setSpeed(currentSpeed: Float)
    fun reset()
    fun pause()
    fun stop()
    fun start()
}
