package app.driver.status

import androidx.lifecycle.x

/**
 * A single shared instance, so every observer sees the same Boolean value.
 */
object OnlineStatus : x<Boolean>()
