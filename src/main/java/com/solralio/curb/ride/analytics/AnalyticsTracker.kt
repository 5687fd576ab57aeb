/*
 * Forwards analytics callbacks to the MeterController from AppServices.leanplumMetrics. Events
 * become showText, close becomes start, and tracked events become sendRequest with an empty map
 * when attributes are null.
 */
package com.solralio.curb.ride.analytics

import app.analytics2.AnalyticsListener
import app.core.AppServices
import app.terminal.listeners.MeterController

class AnalyticsTracker : AnalyticsListener {

    /**
     * Looked up on first use, not at construction, and Kotlin's default lazy makes that lookup
     * happen once even across threads.
     */
    private val trackerDelegate: Lazy<MeterController> = lazy {
        AppServices.leanplumMetrics
    }

    override fun onEvent(eventName: String) {
        tracker.showText(eventName)
    }

    override fun onClose() {
        tracker.start()
    }

    override fun onTrack(eventName: String,attributes: Map<String, String>?) {
        tracker.sendRequest(eventName, attributes ?: emptyMap())
    }

    private val tracker: MeterController
        get() = trackerDelegate.value

}
