/*
 * Maps each format of a track group, in index order, to a VideoQuality using the injected source
 * config; an empty group yields an empty list.
 */
package com.bitmovin.player.video

import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.mapping.VideoQualityMapper
import com.google.android.exoplayer2.source.TrackGroup
import javax.inject.Inject

internal class VideoQualityTranslator @Inject constructor(private val sourceConfig: SourceConfig) {
    /**
     * One quality per format of the group, mapped as the quality-changed events map it, so both carry one id.
     */
    fun translate(trackGroup: TrackGroup): List<VideoQuality> =
        (0 until trackGroup.length).map { VideoQualityMapper.toVideoQuality(trackGroup.getFormat(it), sourceConfig) }
}
