/*
 * Maps AnalyticsTracker calls onto EventTracker and the New Relic agent. initialize pauses
 * EventTracker and flush resumes it. pause starts the agent with the application token read from
 * string resources, and resume forces an immediate harvest. Screens, events, string properties and
 * float metrics go straight to EventTracker.
 */
package com.solralio.curb.ride.analytics

import app.analytics.EventTracker
import app.analytics2.AnalyticsTracker
import com.newrelic.agent.android.NewRelic
import com.newrelic.agent.android.harvest.Harvest
import com.solralio.curb.driver.R
import app.base.BaseApplication

class NewRelicAnalytics : AnalyticsTracker {

    override fun initialize() {
        EventTracker.pause()
    }

    override fun pause() {
        NewRelic.withApplicationToken(BaseApplication.getContext().getString(R.string.new_relic_api_key))
                .start(BaseApplication.getContext())
    }

    override fun trackScreen(screenName: String?) {
        EventTracker.setRegion(screenName)
    }

    override fun flush() {
        EventTracker.resume()
    }

    override fun trackEvent(argMap: HashMap<String, Any>) {
        EventTracker.sendEvent(argMap)
    }

    override fun setUserProperty(eventName: String, value: String) {
        EventTracker.trackStringEvent(eventName, value)
    }

    override fun resume() {
        // The harvest runs on a new thread, so the caller returns without waiting for it.
        Thread { Harvest.harvestNow(true) }.start()
    }

    override fun recordMetric(eventName: String, value: Float) {
        EventTracker.trackFloatEvent(eventName, value)
    }
}
