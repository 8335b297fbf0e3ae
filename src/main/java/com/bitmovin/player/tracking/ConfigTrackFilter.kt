/*
 * Decides whether a single format may be offered for selection. Audio and video are checked
 * against the filters in the playback config, and every other track type uses MediaFilter.None. A
 * format passes if it is always allowed, or if the filter accepts the renderer's support level for
 * that exact track.
 */
package com.bitmovin.player.tracking

import com.bitmovin.player.api.media.MediaFilter
import com.bitmovin.player.filter.isAllowedByFilter
import com.bitmovin.player.filter.isAlwaysAllowed
import com.bitmovin.player.playback.PlayerConfigService
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.MappingTrackSelector

import javax.inject.Inject

internal class ConfigTrackFilter @Inject constructor(
    private val configService: PlayerConfigService,
) : TrackFilter {
    override fun isFormatAllowed(
        format: Format,
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        trackGroup: TrackGroup,
        trackType: Int,
    ): Boolean {
        val mediaFilter = when (trackType) {
            C.TRACK_TYPE_AUDIO -> configService.playerConfig.playbackConfig.audioFilter
            C.TRACK_TYPE_VIDEO -> configService.playerConfig.playbackConfig.videoFilter
            else -> MediaFilter.None
        }
        // Support is looked up in three steps: the renderer found for the track type, then the
        // group's index in that renderer, then the format's index in the group.
        val rendererIndex = mappedTrackInfo.getRendererIndex(trackType)
        val capabilities = mappedTrackInfo.getTrackSupport(
            rendererIndex,
            mappedTrackInfo.getTrackGroupIndex(rendererIndex, trackGroup),
            trackGroup.indexOf(format),
        )
        // The always-allowed check short-circuits, so those formats skip the filter.
        return format.isAlwaysAllowed() || isAllowedByFilter(mediaFilter, capabilities)
    }
}
