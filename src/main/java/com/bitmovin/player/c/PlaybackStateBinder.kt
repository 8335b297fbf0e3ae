/*
 * Mirrors player store state into the load control. On construction it pushes the current playing
 * state and buffer settings once, launches coroutines that forward every later change, and then
 * resets the load control. One further coroutine instead dispatches a playback-started action back
 * into the store. All collectors share one scope created per instance, so dispose stops every
 * subscription at once.
 */
package com.bitmovin.player.c

import com.bitmovin.player.playback.PlaybackHandler
import com.bitmovin.player.store.PlayerAction
import com.bitmovin.player.store.PlayerStore
import com.bitmovin.player.k.PlaybackStateUtils
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.v.LoadControl
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * Class responsible for syncing the internal [PlayerStore] state to the [LoadControl].
 */
internal class PlaybackStateBinder @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val loadControl: LoadControl,
) : PlaybackHandler {
    private val scope: CoroutineScope = scopeProvider.createScope()

    init {
        observePlaybackState()
        observePlayingState()
        observeBufferLimits()
        observeBufferLevels()

        // This runs after every initial setter, so the reset sees the levels and limits just
        // applied.
        loadControl.reset(true)
    }

    private fun observePlaybackState() {
        scope.launch {
            // Dispatches only once, for the first matching playback status.
            store.playbackState.getStatus().asStateFlow().filter { PlaybackStateUtils.isStarted(it) }.take(1).collect {
                store.dispatch(PlayerAction.PlaybackStarted)
            }
        }
    }

    private fun observePlayingState() {
        // The current value is applied synchronously; the collector below receives that same value
        // again as its first emission, because a state flow replays its current value.
        loadControl.setPlaying(store.playbackState.getPlayingState().value)

        scope.launch {
            store.playbackState.getPlayingState().asStateFlow().collect { loadControl.setPlaying(it) }
        }
    }

    private fun observeBufferLevels() {
        loadControl.setStartupLevel(store.getBufferSettings().getStartupLevel().value)
        loadControl.setRebufferLevel(store.getBufferSettings().getRebufferLevel().value)

        scope.launch {
            store.getBufferSettings().getStartupLevel().asStateFlow().collect { loadControl.setStartupLevel(it) }
        }
        scope.launch {
            store.getBufferSettings().getRebufferLevel().asStateFlow().collect { loadControl.setRebufferLevel(it) }
        }
    }

    private fun observeBufferLimits() {
        // A single max buffer length limits both audio and video.
        loadControl.setMaxAudioBufferLength(store.getBufferSettings().getMaxBufferLength().value)
        loadControl.setMaxVideoBufferLength(store.getBufferSettings().getMaxBufferLength().value)
        loadControl.setMaxBackBufferLength(store.getBufferSettings().getMaxBackBufferLength().value)

        scope.launch {
            store.getBufferSettings().getMaxBufferLength().asStateFlow().collect { maxBufferLength ->
                loadControl.setMaxAudioBufferLength(maxBufferLength)
                loadControl.setMaxVideoBufferLength(maxBufferLength)

                // This reset also fires once soon after init, since the state flow replays its
                // current value to the new collector.
                loadControl.reset(false)
            }
        }
        scope.launch {
            store.getBufferSettings().getMaxBackBufferLength().asStateFlow().collect { loadControl.setMaxBackBufferLength(it) }
        }
    }

    override fun dispose() {
        // Cancelling the scope ends all launched collectors; the take(1) collector may already
        // have finished.
        scope.cancel()
    }
}
