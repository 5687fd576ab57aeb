/*
 * Contract that a playback implementation fulfils, so callers can adjust, position and halt
 * playback and tie it to a lifecycle.
 */
package com.solralio.curb.media.playback.control

import androidx.lifecycle.LifecycleOwner

interface PlaybackControl {
    fun setVolume(volume: Int)
    fun seekTo(position: Int)
    fun pause()
    fun resume()
    fun stop()
    fun reset()
    fun bindLifecycle(ownerInit: LifecycleOwner)
}
