/*
 * Keeps ExoPlayer's track selector in line with one source's selection in the store. The
 * constructor starts one collector for each of the four selection values, and each emission calls
 * update. update applies parameters only while this source is active and its tracks are mapped;
 * otherwise the change is dropped rather than queued. dispose cancels the collectors.
 */
package com.bitmovin.player.trackselection

import com.bitmovin.player.exo.ExoPlayerWrapper
import com.bitmovin.player.exo.getWindowForSource
import com.bitmovin.player.playback.PlaybackHandler
import com.bitmovin.player.store.SourceState
import com.bitmovin.player.store.Store
import com.bitmovin.player.util.ScopeProvider
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Hands a source's selected video quality, audio track and quality and subtitle track on to
 * ExoPlayer's track selector: while the source is the active one, each change of its selection
 * in the store rebuilds the selector's parameters through the [TrackParametersProvider].
 */
internal class TrackParametersUpdater(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    private val store: Store,
    private val parametersProvider: TrackParametersProvider,
    private val trackSelector: DefaultTrackSelector,
    private val exoPlayer: ExoPlayerWrapper,
) : PlaybackHandler {
    /**
     * Owns every collector started below, so cancelling it stops all updates.
     */
    private val scope = scopeProvider.createScope()

    init {
        val state = store.getState(SourceState::class, sourceId)
        listOf(state.videoQuality, state.selectedAudioTrack, state.selectedAudioQuality, state.selectedSubtitleTrack).forEach {
            // Each value is collected in its own coroutine, so a change to any one of them
            // triggers a full rebuild.
            scope.launch { it.asFlow().collect { update() } }
        }
    }

    /**
     * Nothing is applied before ExoPlayer has mapped the tracks of the source's period.
     */
    private fun update() {
        // Changes made while another source is playing are ignored here, not replayed later.
        if (store.playbackState.activeSourceId.value != sourceId) return
        // Null until ExoPlayer has mapped tracks, in which case nothing is applied.
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return
        val timeline = exoPlayer.currentTimeline
        // Returns early when the current timeline has no window for this source.
        val window = timeline.getWindowForSource(sourceId) ?: return
        // Parameters are always built for the window's first period.
        val mediaPeriodId = MediaSource.MediaPeriodId(timeline.getUidOfPeriod(window.firstPeriodIndex))
        // The overrides of an earlier selection are dropped first, so that "auto" lifts them.
        val baseParameters = trackSelector.parameters.buildUpon().clearOverrides().build()
        // Setting the parameters replaces the selector's whole parameter set with the provider's
        // result.
        trackSelector.setParameters(parametersProvider.buildParameters(baseParameters, sourceId, mediaPeriodId, mappedTrackInfo))
    }

    /**
     * After cancellation no further store changes reach the selector.
     */
    override fun dispose() = scope.cancel()
}
