/*
 * Checks playback status: isStarted is true only for Playing and false for every other status.
 */
package com.bitmovin.player.k

import com.bitmovin.player.playbackstate.Playback

internal object PlaybackStateUtils {
    /**
     * Playback has started once it is actually playing, not merely requested.
     */
    fun isStarted(status: Playback): Boolean = status == Playback.Playing
}
