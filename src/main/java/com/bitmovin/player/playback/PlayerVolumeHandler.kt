/*
 * Mirrors the store's volume into ExoPlayer and emits Muted or Unmuted when the muted flag flips.
 * Updates are collected in a scope that dispose cancels.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.exo.ExoPlayerWrapper
import com.bitmovin.player.playerstate.Volume
import com.bitmovin.player.store.PlayerStateStore
import com.bitmovin.player.util.ScopeProvider

import javax.inject.Inject

import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class PlayerVolumeHandler @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStateStore,
    private val eventEmitter: PlayerEventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
) : PlaybackHandler {

    private val scope = scopeProvider.createScope()
    private var lastVolume: Volume? = null

    init {
        store.playerState.volume.asFlow().onEach(::processVolumeChange).launchIn(scope)
    }

    override fun dispose() = scope.cancel()

    private fun processVolumeChange(volume: Volume) {
        if (volume.isMuted) {
            // Muting forces zero regardless of the stored level, so unmuting restores that level.
            exoPlayer.volume = 0f
            // The first value has no predecessor, so it never emits an event.
            if (lastVolume?.isMuted == false) {
                eventEmitter.emit(PlayerEvent.Muted())
            }
        } else {
            // Scales the level to ExoPlayer's 0 to 1 volume, so a level of 50 becomes 0.5.
            exoPlayer.volume = volume.level / 100f
            if (lastVolume?.isMuted == true) {
                eventEmitter.emit(PlayerEvent.Unmuted())
            }
        }

        lastVolume = volume
    }
}
