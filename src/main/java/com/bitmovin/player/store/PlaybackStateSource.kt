/*
 * Gives collectors a StateFlow of the current PlaybackState, possibly null, through a holder
 * object.
 */
package com.bitmovin.player.store

import com.bitmovin.player.playhead.PlaybackState
import kotlinx.coroutines.flow.StateFlow

/**
 * Something that publishes where playback is.
 */
interface PlaybackStateSource {
    fun playbackStateHolder(): Holder

    fun interface Holder {
        fun stateFlow(): StateFlow<PlaybackState?>
    }
}
