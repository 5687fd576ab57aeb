package app.analytics2

/**
 * Shared contract for trackers. trackEvent takes a HashMap, so callers must pass that concrete
 * type, not any Map.
 */
interface AnalyticsTracker {
    /**
     * initialize analytics for generic tracker
     */
    fun initialize()

    /**
     * track event for generic tracker
     */
    fun trackEvent(event: HashMap<String, Any>)

    /**
     * track screen for generic tracker
     */
    fun trackScreen(screenName: String?)

    /**
     * set user properties for further analysis
     */
    fun setUserProperty(name: String, value: String)

    /**
     * track pause for generic tracker
     */
    fun pause()

    /**
     * tracks resume
     */
    fun resume()

    /**
     * flush out all events
     */
    fun flush()

    /**
     * record performance metric
     */
    fun recordMetric(name: String, value: Float)
}
