/*
 * Implements PlaybackHandler with an empty dispose, so disposing it has no effect.
 */
package com.bitmovin.player.timer

import com.bitmovin.player.playback.PlaybackHandler

/**
 * Synchronises the clock for live streams (LiveConfig.synchronization); nothing runs without it.
 */
internal class ClockSynchronizationService : PlaybackHandler {
    override fun dispose() = Unit
}
