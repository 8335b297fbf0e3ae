/*
 * Reacts to every Playback value the store publishes. Each update refreshes the time translator,
 * forwards play or pause to the local or cast playback service, and emits the matching player
 * events. The previous value is kept in lastPlayback so stall start and end can be detected. The
 * collection runs in its own scope until dispose cancels it.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.playbackstate.Playback
import com.bitmovin.player.playerstate.isCasting
import com.bitmovin.player.store.Store
import com.bitmovin.player.time.PlaybackTimeTranslator
import com.bitmovin.player.util.ScopeProvider

import javax.inject.Inject

import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class PlaybackStateHandler @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: Store,
    private val eventEmitter: PlayerEventEmitter,
    private val localPlaybackService: PlaybackService,
    private val remotePlaybackService: PlaybackService?,
    private val playbackTimeTranslator: PlaybackTimeTranslator,
) : PlaybackHandler {

    private val scope = scopeProvider.createScope()
    private var lastPlayback: Playback? = null
    /**
     * Recorded when a stall starts, so recovering from it does not repeat a Playing event already
     * sent.
     */
    private var wasPlayingBeforeStall = false

    private val currentTime: Double
        get() = store.playbackState.currentTime.value
    private val isCastActive: Boolean
        get() = store.playerState.castingState.value.isCasting
    /**
     * While casting, the remote service is required; if it is null, this throws
     * NullPointerException.
     */
    private val activePlaybackService
        get() = if (isCastActive) {
            remotePlaybackService!!
        } else {
            localPlaybackService
        }

    init {
        lastPlayback = store.playbackState.playback.value
        lastPlayback = store.playbackState.playback.value
        store.playbackState.playback.asFlow().onEach(::processPlaybackUpdate).launchIn(scope)
    }

    override fun dispose() = scope.cancel()

    private fun processPlaybackUpdate(playbackUpdate: Playback) {
        playbackTimeTranslator.refresh()
        when (playbackUpdate) {
            Playback.Paused -> {
                // Pausing during a stall closes it with StallEnded before pausing the service.
                if (lastPlayback == Playback.Stalled) {
                    eventEmitter.emit(PlayerEvent.StallEnded())
                }
                activePlaybackService.pause()
            }
            Playback.Play -> {
                activePlaybackService.play()
            }
            Playback.Stalled -> {
                // For example, Playing, Stalled, Playing emits StallStarted and StallEnded but no
                // second Playing, while Play, Stalled, Playing also emits Playing.
                wasPlayingBeforeStall = lastPlayback == Playback.Playing
                eventEmitter.emit(PlayerEvent.StallStarted())
            }
            Playback.Playing -> {
                activePlaybackService.play()
                if (lastPlayback == Playback.Stalled) {
                    eventEmitter.emit(PlayerEvent.StallEnded())
                    if (!wasPlayingBeforeStall) {
                        eventEmitter.emit(PlayerEvent.Playing(currentTime))
                        if (isCastActive) {
                            eventEmitter.emit(PlayerEvent.CastPlaying())
                        }
                    }
                } else {
                    eventEmitter.emit(PlayerEvent.Playing(currentTime))
                    if (isCastActive) {
                        eventEmitter.emit(PlayerEvent.CastPlaying())
                    }
                }
            }
            Playback.Finished -> {
                eventEmitter.emit(PlayerEvent.PlaybackFinished())
                if (isCastActive) {
                    eventEmitter.emit(PlayerEvent.CastPlaybackFinished())
                }
            }
            else -> Unit
        }

        // Updated after the when, so every branch above compares against the previous value;
        // unhandled values are recorded too.
        lastPlayback = playbackUpdate
    }
}
