package app.state

import androidx.lifecycle.x

/**
 * A single shared instance holding a Boolean, so every user sees the same value.
 */
object AvailabilityLiveData : x<Boolean>()
