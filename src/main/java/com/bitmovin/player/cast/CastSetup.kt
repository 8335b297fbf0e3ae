/*
 * Keeps a PlayerState snapshot in step with the remote cast receiver. Construction subscribes to
 * public CastStarted and CastStopped events and posts listener attachment to the main handler.
 * CastStarted reattaches the 500 ms progress listener and the status callback to the current
 * remote client, and CastStopped clears the state. Both listeners fold receiver data into
 * playerState through updateState and emit it as a private cast event. Status updates also push
 * the client to the playlist aggregator and emit the available audio and subtitle tracks.
 */
package com.bitmovin.player.cast

import android.os.Handler
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.events.PrivateCastEvent
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.events.PrivateEventSource
import com.bitmovin.player.playback.PlaybackHandler
import com.bitmovin.player.threading.dispatch
import com.bitmovin.player.util.toSeconds
import com.google.android.exoplayer2.util.Log
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import javax.inject.Inject

internal class CastSetup @Inject constructor(
    val castContext: CastContext,
    val playlistStateAggregator: PlaylistStateAggregator,
    val eventEmitter: PlayerEventEmitter,
    private val publicEventEmitter: PlayerEventEmitter,
    private val mainHandler: Handler
) : PlaybackHandler,
    // Listener registration for private cast events is forwarded to the event emitter
    PrivateEventSource<PrivateCastEvent> by (eventEmitter as PrivateEventSource<PrivateCastEvent>) {

    /**
     * Set by dispose and checked by both listeners and onCastStarted. Detaching is posted to the
     * main handler, so events can still arrive before it runs.
     */
    private var disposed = false

    var playerState = PlayerState()
        private set

    /**
     * Passes the reported progress as currentTime, so on each tick the position comes from the
     * progress value rather than from the media status.
     */
    private val progressListener = RemoteMediaClient.ProgressListener { progressMs, _ ->
        if (disposed) return@ProgressListener
        castContext.remoteMediaClient()?.let { remoteMediaClient ->
            updateState(remoteMediaClient, progressMs.toSeconds())
            eventEmitter.emit(PrivateCastEvent.PlayerState(playerState))
        }
    }

    private val mediaClientCallback = object : RemoteMediaClient.Callback() {
        override fun onQueueStatusUpdated() {
            if (disposed) return
            playlistStateAggregator.apply { setRemoteMediaClient(castContext.remoteMediaClient()) }
        }

        override fun onStatusUpdated() {
            if (disposed) return
            val remoteMediaClient = castContext.remoteMediaClient()
            playlistStateAggregator.apply { setRemoteMediaClient(remoteMediaClient) }
            // The aggregator is updated even with a null client; only the track and state emission
            // below need one.
            if (remoteMediaClient == null) return

            val availableAudio = remoteMediaClient.availableAudioTracks()
            eventEmitter.emit(
                PrivateCastEvent.GetAvailableAudio(availableAudio.toTypedArray())
            )

            val availableSubtitles = remoteMediaClient.availableSubtitleTracks()
            eventEmitter.emit(
                PrivateCastEvent.GetAvailableSubtitles(availableSubtitles.toTypedArray())
            )

            // Active tracks are resolved against the same lists just emitted, so the track events
            // and the state agree.
            updateState(
                remoteMediaClient,
                activeSubtitleTrack = remoteMediaClient.mediaStatus.getActiveSubtitleTrack(
                    availableSubtitles
                ),
                activeAudioTrack = remoteMediaClient.mediaStatus.getActiveAudioTrack(
                    availableAudio
                )
            )

            eventEmitter.emit(PrivateCastEvent.PlayerState(playerState))
        }
    }

    init {
        publicEventEmitter.on(PlayerEvent.CastStarted::class, this::onCastStarted)
        publicEventEmitter.on(PlayerEvent.CastStopped::class, this::onCastStopped)

        mainHandler.dispatch { attachListeners(castContext) }
    }

    override fun dispose() {
        disposed = true

        // Both public subscriptions are removed using the same method references that init passed
        // to on.
        publicEventEmitter.off(this::onCastStarted)
        publicEventEmitter.off(this::onCastStopped)

        mainHandler.dispatch { detachListeners(castContext) }
    }

    /**
     * Null arguments keep earlier values. Tracks fall back to the previous state's tracks, and a
     * null time falls back to the media status's position.
     */
    fun updateState(
        remoteMediaClient: RemoteMediaClient,
        currentTime: Double? = null,
        activeSubtitleTrack: SubtitleTrack? = null,
        activeAudioTrack: AudioTrack? = null
    ) {
        synchronized(playerState) {
            playerState = updatePlayerState(
                playerState,
                remoteMediaClient.mediaStatus,
                activeSubtitleTrack,
                activeAudioTrack,
                currentTime
            )
        }
    }

    /**
     * Clears the aggregator together with the state so both start empty for the next session.
     */
    fun resetState() {
        synchronized(playerState) {
            playerState = PlayerState()
            playlistStateAggregator.reset()
        }
    }

    private fun onCastStarted(event: PlayerEvent.CastStarted) {
        if (disposed) return

        castContext.remoteMediaClient()?.let {
            it.apply {
                // Removing before adding keeps the client from holding the listener and callback
                // twice when attachListeners has already registered them.
                removeProgressListener(progressListener)
                unregisterCallback(mediaClientCallback)

                addProgressListener(progressListener, PROGRESS_LISTENER_INTERVAL_MS)
                registerCallback(mediaClientCallback)
            }
            playlistStateAggregator.setRemoteMediaClient(it)
        } ?: Log.d(TAG, "Could not attach listeners")
    }

    private fun onCastStopped(event: PlayerEvent.CastStopped) {
        resetState()
    }

    private fun attachListeners(castContext: CastContext) {
        castContext.sessionManager.currentCastSession?.remoteMediaClient?.apply {
            addProgressListener(progressListener, PROGRESS_LISTENER_INTERVAL_MS)
            registerCallback(mediaClientCallback)
        }
    }

    private fun detachListeners(castContext: CastContext) {
        castContext.sessionManager.currentCastSession?.remoteMediaClient?.apply {
            removeProgressListener(progressListener)
            unregisterCallback(mediaClientCallback)
        }
    }

    private companion object {
        const val TAG = "BitmovinCastSetup"
        const val PROGRESS_LISTENER_INTERVAL_MS = 500L
    }
}
