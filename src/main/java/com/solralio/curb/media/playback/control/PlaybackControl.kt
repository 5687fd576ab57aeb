package com.solralio.curb.media.playback.control

import androidx.lifecycle.p_2

/**
 * Volume and position are plain Ints; units and ranges are left to implementations.
 */
interface PlaybackControl {
    fun setVolume(volume: Int)
    fun seekTo(position: Int)
    fun pause()
    fun resume()
    fun stop()
    fun reset()
    fun bindLifecycle(ownerInit: p_2)
}
