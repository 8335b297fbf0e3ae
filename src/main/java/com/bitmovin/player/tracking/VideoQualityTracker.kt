/*
 * Keeps the store's video quality in step with the format ExoPlayer is decoding, and turns changes
 * of the stored quality into VideoPlaybackQualityChanged events. Both format changes from the
 * analytics listener and active-source changes map the format, with the active source's config, to
 * a VideoQuality and dispatch it as a VideoFormatEvent. A second coroutine watches the stored
 * quality and emits the event with the previous and new values. dispose stops these paths by
 * setting the flag, removing the listener and cancelling the scope.
 */
package com.bitmovin.player.tracking

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.mapping.VideoQualityMapper
import com.bitmovin.player.store.PlayerStore
import com.bitmovin.player.store.action.VideoFormatEvent
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.playback.PlaybackHandler
import com.bitmovin.player.playback.SourceProvider
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.exo.ExoPlayerWrapper
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

internal class VideoQualityTracker @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val sourceProvider: SourceProvider,
    private val eventEmitter: PlayerEventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
) : PlaybackHandler {
    /**
     * Checked in the listener so that callbacks arriving after dispose are ignored.
     */
    private var disposed = false
    private val scope = scopeProvider.createScope()
    private var videoQuality: VideoQuality? = null

    private val analyticsListener = object : AnalyticsListener {
        override fun onVideoInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: Format,
            decoderReuseEvaluation: DecoderReuseEvaluation?,
        ) {
            // Ignores format changes reported for a window other than the one now playing, such as
            // a preloaded next item.
            if (disposed || eventTime.currentWindowIndex != eventTime.windowIndex) return
            val sourceConfig = resolveSourceConfig()
            val videoQuality = VideoQualityMapper.toVideoQuality(format, sourceConfig)
            store.dispatch(VideoFormatEvent(videoQuality))
        }
    }

    init {
        exoPlayer.addAnalyticsListener(analyticsListener)
        observeVideoFormat()
        observePlaybackState()
    }

    private fun resolveSourceConfig(): SourceConfig {
        val currentSourceId = store.playbackState.activeSourceId.value
        val currentSource = sourceProvider.getSourceById(currentSourceId)
        return currentSource.config
    }

    private fun observePlaybackState() {
        scope.launch {
            // drop(1) skips the value the state flow holds when collection starts, so only later
            // changes emit. The first event's old quality is null because the field starts as
            // null.
            store.playbackState.videoQuality.stateFlow().drop(1).collect { newQuality ->
                eventEmitter.emit(PlayerEvent.VideoPlaybackQualityChanged(videoQuality, newQuality))
                videoQuality = newQuality
            }
        }
    }

    private fun observeVideoFormat() {
        scope.launch {
            store.playbackState.activeSourceId.stateFlow().collect {
                // The state flow emits the current source ID when collection starts, so this runs
                // once at init and again on each source switch. It does nothing while no video
                // format is known.
                val videoFormat = exoPlayer.videoFormat ?: return@collect
                val videoQuality = VideoQualityMapper.toVideoQuality(videoFormat, resolveSourceConfig())
                store.dispatch(VideoFormatEvent(videoQuality))
            }
        }
    }

    override fun dispose() {
        disposed = true
        exoPlayer.removeAnalyticsListener(analyticsListener)
        scope.cancel()
    }
}
