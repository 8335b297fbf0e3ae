package com.bitmovin.player.trackselection

import android.content.Context
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectorResult

/**
 * ExoPlayer's default track selector, also run on demand for a period that is not playing.
 */
internal class BitmovinTrackSelector(context: Context) : DefaultTrackSelector(context) {
    /**
     * [isPreview] marks a selection made only to learn a period's tracks; it selects the same way.
     */
    fun selectTracks(
        rendererCapabilities: Array<RendererCapabilities>,
        trackGroups: TrackGroupArray,
        periodId: MediaSource.MediaPeriodId,
        timeline: Timeline,
        isPreview: Boolean,
    ): TrackSelectorResult = selectTracks(rendererCapabilities, trackGroups, periodId, timeline)
}
