/*
 * Translates ExoPlayer callbacks into store playback actions and player events. A listener feeds
 * play-when-ready and playback-state changes into two handlers. Each handler reads the current
 * Playback from the store before dispatching, so Play, Paused and Ready events fire only on
 * transitions. Callbacks are ignored while casting or after dispose. Construction registers the
 * listener and then replays ExoPlayer's current values, so state reached before this handler
 * existed is still reflected.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.exo.ExoPlayerWrapper
import com.bitmovin.player.playbackstate.Playback
import com.bitmovin.player.playbackstate.PlaybackSourceType
import com.bitmovin.player.playbackstate.isPlaying
import com.bitmovin.player.playerstate.isCasting
import com.bitmovin.player.store.PlaybackStateAction
import com.bitmovin.player.store.Store
import com.google.android.exoplayer2.Player

import javax.inject.Inject

internal class ExoPlayerStateHandler @Inject constructor(
    private val store: Store,
    private val eventEmitter: PlayerEventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
) : PlaybackHandler {

    private val playbackState
        get() = store.playbackState.playback.value
    private val currentTime: Double
        get() = store.playbackState.currentTime.value
    private val playbackSourceType: PlaybackSourceType
        get() = store.playbackState.playbackSourceType.value

    private var disposed = false
    /**
     * Limits the Ready event to the first STATE_READY seen by this instance.
     */
    private var readyEmitted = false
    private val playerListener = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (disposed || store.playerState.castingState.value.isCasting) {
                return
            }

            // User-requested changes skip the play/pause update here; only the ExoPlayer state is
            // re-evaluated.
            if (reason != Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
                handlePlayWhenReady(playWhenReady, exoPlayer.playbackState)
            }
            handlePlaybackState(exoPlayer.playbackState)
        }

        override fun onPlaybackStateChanged(exoPlaybackState: Int) {
            if (disposed || store.playerState.castingState.value.isCasting) {
                return
            }

            val sourceTypeBefore = playbackSourceType
            handlePlaybackState(exoPlaybackState)

            // If handling READY left the source type unchanged, it is reset to None so it does not
            // carry past this READY.
            if (exoPlaybackState == Player.STATE_READY &&
                this@ExoPlayerStateHandler.playbackSourceType == sourceTypeBefore
            ) {
                store.dispatch(PlaybackStateAction.SetPlaybackSourceType(PlaybackSourceType.None))
            }
        }
    }

    init {
        exoPlayer.addListener(playerListener)
        handlePlayWhenReady(exoPlayer.playWhenReady, exoPlayer.playbackState)
        handlePlaybackState(exoPlayer.playbackState)
    }

    override fun dispose() {
        // Also makes any callback that still arrives return early.
        disposed = true
        exoPlayer.removeListener(playerListener)
    }

    private fun handlePlayWhenReady(
        playWhenReady: Boolean,
        exoPlayerPlaybackState: Int,
    ) {
        // Read before dispatching, since the Play and Paused events fire only when this value
        // changes. With playWhenReady true in STATE_READY, the state goes to Play and then
        // straight to Playing.
        val wasPlaying = playbackState.isPlaying
        if (playWhenReady) {
            store.dispatch(
                PlaybackStateAction.SetPlayback(Playback.Play),
            )
            if (!wasPlaying)
                eventEmitter.emit(PlayerEvent.Play(currentTime))
            if (exoPlayerPlaybackState == Player.STATE_READY) {
                store.dispatch(
                    PlaybackStateAction.SetPlayback(Playback.Playing),
                )
            }
        } else {
            store.dispatch(
                PlaybackStateAction.SetPlayback(Playback.Paused),
            )
            if (wasPlaying)
                eventEmitter.emit(PlayerEvent.Paused(currentTime))
        }
    }

    private fun handlePlaybackState(exoPlaybackState: Int) {
        val wasPlaying = playbackState.isPlaying
        // STATE_IDLE and any other value leave the store unchanged.
        when (exoPlaybackState) {
            Player.STATE_BUFFERING -> {
                // Buffering becomes a stall only for internal source types while playing; other
                // buffering leaves the state as it is.
                if (playbackSourceType.isInternal && wasPlaying) {
                    store.dispatch(PlaybackStateAction.SetPlayback(Playback.Stalled))
                }
            }
            Player.STATE_READY -> {
                // The Ready event is only emitted once
                if (!readyEmitted) {
                    readyEmitted = true
                    eventEmitter.emit(PlayerEvent.Ready())
                }
                if (wasPlaying) {
                    store.dispatch(PlaybackStateAction.SetPlayback(Playback.Playing))
                }
            }
            Player.STATE_ENDED -> {
                store.dispatch(PlaybackStateAction.SetPlayback(Playback.Finished))
            }
        }
    }
}
