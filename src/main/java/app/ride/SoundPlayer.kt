/*
 * Plays a sound by optional id; callers that omit play get true by default.
 */
package app.ride

interface SoundPlayer {
    fun stop()
    fun playSound(soundId: String?, repeat: Boolean?, play: Boolean = true)
}
