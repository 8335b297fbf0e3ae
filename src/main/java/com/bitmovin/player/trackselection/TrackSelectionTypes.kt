/*
 * Pairs a track group with one index into it, and defines how a source's chosen tracks and
 * qualities are folded into DefaultTrackSelector parameters before track selection runs.
 */
package com.bitmovin.player.trackselection

import com.google.android.exoplayer2.source.MediaPeriodId
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector

/**
 * One track of a track group.
 */
internal data class IndexedTrackGroup(val trackGroup: TrackGroup, val trackIndex: Int)

/**
 * Adds a source's selected tracks and qualities to the track selector's parameters.
 */
internal interface TrackParametersProvider {
    /**
     * Parameters is immutable, so any change comes back as a new object built from baseParameters.
     */
    fun buildParameters(
        baseParameters: DefaultTrackSelector.Parameters,
        sourceId: String,
        mediaPeriodId: MediaPeriodId,
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
    ): DefaultTrackSelector.Parameters
}
