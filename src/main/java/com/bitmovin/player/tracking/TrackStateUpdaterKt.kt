/*
 * Rebuilds a TrackGroupArray from the media track groups of a Tracks event and hands it, with the
 * period ID and new timeline, to the MediaTrackTranslator.
 */
package com.bitmovin.player.tracking

import com.bitmovin.player.period.CombinedPeriodId
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.TrackGroupArray

internal fun updateTrackGroups(
    mediaTrackTranslator: MediaTrackTranslator,
    combinedPeriodId: CombinedPeriodId,
    tracksInfo: Tracks,
    newTimeline: Timeline,
) {
    notifyTrackGroups(mediaTrackTranslator, combinedPeriodId, tracksInfo, newTimeline)
}

private fun notifyTrackGroups(
    mediaTrackTranslator: MediaTrackTranslator,
    combinedPeriodId: CombinedPeriodId,
    tracksInfo: Tracks,
    newTimeline: Timeline,
) {
    mediaTrackTranslator.translate(
        combinedPeriodId,
        TrackGroupArray(*tracksInfo.groups.map { it.mediaTrackGroup }.toTypedArray()),
        newTimeline,
    )
}
