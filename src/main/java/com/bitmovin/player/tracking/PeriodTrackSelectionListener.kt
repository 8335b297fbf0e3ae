/*
 * Runs one selection and passes the single TrackSelectorResult to three notifiers in a fixed
 * order: video qualities, audio tracks, then subtitle tracks. The selection uses the player's
 * renderer capabilities and a period ID built from the CombinedPeriodId. Every dispatched action
 * carries this instance's sourceId, so one listener serves one source. The audio notifier reads
 * the store's current audio tracks for the period before it replaces them.
 */
package com.bitmovin.player.tracking

import com.bitmovin.player.audio.AudioTrackTranslator
import com.bitmovin.player.exo.ExoPlayerWrapper
import com.bitmovin.player.period.CombinedPeriodId
import com.bitmovin.player.store.TrackAction
import com.bitmovin.player.store.TrackStore
import com.bitmovin.player.subtitle.SubtitleTrackTranslator
import com.bitmovin.player.trackselection.BitmovinTrackSelector
import com.bitmovin.player.video.VideoQualityTranslator
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectorResult

import javax.inject.Inject

/**
 * Runs track selection for a period and publishes the resulting tracks and qualities to the store.
 */
internal class PeriodTrackSelectionListener @Inject constructor(
    private val sourceId: String,
    private val sourceStore: TrackStore,
    private val videoQualityTranslator: VideoQualityTranslator,
    private val subtitleTrackTranslator: SubtitleTrackTranslator,
    private val audioTrackTranslator: AudioTrackTranslator,
    private val trackSelector: BitmovinTrackSelector,
    private val exoPlayer: ExoPlayerWrapper,
) : TrackSelectionListener {

    /**
     * Notifies about the Video Qualities for a Period in order to update the Store.
     */
    private fun notifyVideoQualities(
        periodId: CombinedPeriodId,
        trackSelectorResult: TrackSelectorResult,
    ) = trackSelectorResult
        .selections.filterNotNull().find { it.isVideo }
        ?.let { selection ->
            val videoQualities = videoQualityTranslator.translate(selection.trackGroup)

            // Reached only for the first non-null video selection; with no video selection nothing
            // is dispatched and the stored qualities for the period stay unchanged.
            sourceStore.dispatch(
                TrackAction.PeriodVideoQualities(sourceId, periodId, videoQualities),
            )
        }

    override fun selectTracks(periodId: CombinedPeriodId, trackGroups: TrackGroupArray, timeline: Timeline) {
        // The MediaPeriodId is built from the period uid alone.
        val trackSelectorResult = trackSelector.selectTracks(
            exoPlayer.getRendererCapabilities(),
            trackGroups,
            MediaSource.MediaPeriodId(periodId.periodId.uid),
            timeline,
            true,
        )

        notifyVideoQualities(periodId, trackSelectorResult)
        notifyAudioTracks(periodId, trackSelectorResult)
        notifySubtitleTracks(periodId, trackSelectorResult.tracks.groups)
    }

    /**
     * Notifies about the Audio Qualities for a Period in order to update the Store.
     */
    private fun notifyAudioTracks(periodId: CombinedPeriodId, trackSelectorResult: TrackSelectorResult) {
        // Read from the store before the new tracks are dispatched, so the default flagged in the
        // earlier result is passed on; null when the period has no entry or no default track.
        val defaultAudioTrackId =
            sourceStore
                .state
                .periodAudioTracks.value[periodId]?.keys?.firstOrNull { it.isDefault }?.id

        // Assumes the selector reports MappedTrackInfo; any other info type throws
        // ClassCastException here.
        val audioTracks = audioTrackTranslator.translate(
            trackSelectorResult.tracks.groups,
            trackSelectorResult.info as MappingTrackSelector.MappedTrackInfo,
            defaultAudioTrackId,
        )

        sourceStore.dispatch(TrackAction.PeriodAudioTracks(sourceId, periodId, audioTracks))
    }

    /**
     * Notifies about the Subtitle Tracks for a Period in order to update the Store.
     */
    private fun notifySubtitleTracks(
        periodId: CombinedPeriodId,
        trackGroupInfo: List<Tracks.Group>,
    ) {
        // The translator yields a source-wide subtitle list and a per-period list as a pair.
        val (subtitleTracks, periodSubtitleTracks) = subtitleTrackTranslator.translate(trackGroupInfo)

        // The source-level action is dispatched before the period-level one.
        sourceStore.dispatch(TrackAction.SubtitleTracks(sourceId, subtitleTracks))
        sourceStore.dispatch(TrackAction.PeriodSubtitleTracks(sourceId, periodId, periodSubtitleTracks))
    }
}
