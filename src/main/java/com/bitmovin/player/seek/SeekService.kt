/*
 * Playhead moves take two paths: seek is called directly, while time shifts arrive as store
 * transitions that the constructor subscribes to in the service's own scope. Both paths first move
 * ExoPlayer, then write the new time, and for a seek the active source, into the store, with
 * events around the move when asked for. dispose cancels that scope, which ends the transition
 * subscription.
 */
package com.bitmovin.player.seek

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.exo.ExoPlayerWrapper
import com.bitmovin.player.exo.getWindowIndexForSource
import com.bitmovin.player.playback.LoadedSource
import com.bitmovin.player.playback.PlaybackHandler
import com.bitmovin.player.playback.SourceProvider
import com.bitmovin.player.store.PlaybackStateAction
import com.bitmovin.player.store.PlayerStore
import com.bitmovin.player.transition.EventVisibility
import com.bitmovin.player.transition.PlaybackTransition
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.secondsToMillis
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

/**
 * Moves the ExoPlayer playhead: seeks within or across sources, and the time shifts that the
 * store's transitions ask for. Seek and TimeShift events go out before the move, Seeked and
 * TimeShifted after it, unless the move is internal.
 */
internal class SeekService @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: PlayerEventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
    private val sourceProvider: SourceProvider,
) : PlaybackHandler {
    private val scope = scopeProvider.createScope()

    init {
        // filterNotNull skips the null that processTransition writes back after each transition,
        // so only real transitions are handled.
        store.playbackState.transition.asFlow().filterNotNull().onEach(::processTransition).launchIn(scope)
    }

    fun seek(source: LoadedSource, time: Double, emitEvent: Boolean) {
        val from = sourceProvider.findActiveSource()
        // Seek needs a from-position, so it is skipped when no source is active; Seeked below
        // still goes out whenever emitEvent is true.
        if (emitEvent && from != null) {
            eventEmitter.emit(PlayerEvent.Seek(SeekPosition(from, store.playbackState.currentTime.value), SeekPosition(source, time)))
        }
        // The timeline's window for the source id is preferred. Without one, the source's playlist
        // index is used, and indexOf's -1 for an unknown source is raised to 0. For example, with
        // no window found, the third source in the list gives index 2.
        val windowIndex = exoPlayer.currentTimeline.getWindowIndexForSource(source.id)
            ?: sourceProvider.getSources().indexOf(source).coerceAtLeast(0)
        exoPlayer.seekTo(windowIndex, secondsToMillis(time))
        store.dispatch(PlaybackStateAction.SetActiveSource(source.id))
        store.dispatch(PlaybackStateAction.SetCurrentTime(time))
        if (emitEvent) eventEmitter.emit(PlayerEvent.Seeked())
    }

    /**
     * Only TimeShift transitions do anything; any other kind goes straight to the clearing below.
     */
    private fun processTransition(transition: PlaybackTransition) {
        when (transition) {
            is PlaybackTransition.TimeShift -> {
                val public = transition.visibility == EventVisibility.Public
                if (public) eventEmitter.emit(PlayerEvent.TimeShift(transition.playhead, transition.target))
                // A time shift moves within the current window only; the source does not change.
                exoPlayer.seekTo(secondsToMillis(transition.target))
                store.dispatch(PlaybackStateAction.SetCurrentTime(transition.target))
                if (public) eventEmitter.emit(PlayerEvent.TimeShifted())
            }
        }
        // Cleared once done, so an equal transition later is seen as a new one.
        store.playbackState.transition.value = null
    }

    override fun dispose() = scope.cancel()
}
