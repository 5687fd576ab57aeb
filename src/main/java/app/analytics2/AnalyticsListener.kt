/*
 * Callback contract for analytics events, tracked events with optional properties, and close.
 */
package app.analytics2

interface AnalyticsListener {
    fun onEvent(eventName: String)
    fun onTrack(eventName: String, properties: Map<String, String>?)
    fun onClose()
}
