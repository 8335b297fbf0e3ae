/*
 * Declares the contracts that decide which formats a track selector may offer and that turn a
 * period's track groups into player tracks. It also fixes the "auto" quality id. Each callback
 * receives the period's combined id together with ExoPlayer's track groups and timeline for that
 * period.
 */
package com.bitmovin.player.tracking

import com.bitmovin.player.period.CombinedPeriodId
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.MappingTrackSelector

/**
 * Called per format with the mapped track info, the format's group and its track type. Returning
 * false keeps that format from being offered.
 */
internal interface TrackFilter {
    fun isFormatAllowed(
        format: Format,
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        trackGroup: TrackGroup,
        trackType: Int,
    ): Boolean
}

/**
 * Turns the track groups of a period into the player's tracks and qualities.
 */
internal fun interface MediaTrackTranslator {
    /**
     * Called with the period's id, its track groups and the timeline, and returns nothing, so it
     * works only through side effects.
     */
    fun translate(combinedPeriodId: CombinedPeriodId, trackGroups: TrackGroupArray, timeline: Timeline)
}

/**
 * The id of the "auto" quality, which leaves the choice to adaptive streaming.
 */
internal fun isAuto(qualityId: String): Boolean = qualityId == "auto"

/**
 * Learns the tracks of a period by running track selection on it.
 */
internal interface TrackSelectionListener {
    /**
     * Receives the same inputs as the translator, once for each period whose tracks are to be
     * learned.
     */
    fun selectTracks(periodId: CombinedPeriodId, trackGroups: TrackGroupArray, timeline: Timeline)
}
