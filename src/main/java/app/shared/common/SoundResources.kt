package app.shared.common

/**
 * Sounds bundled with the app.
 */
object SoundResources {
    /** Played, looping, when a requested sound is not cached yet. */
    val DEFAULT_NOTIFICATION: Int = R.raw.default_notification
}
