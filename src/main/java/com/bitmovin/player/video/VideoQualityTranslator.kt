package com.bitmovin.player.video

import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import javax.inject.Inject

internal class VideoQualityTranslator @Inject constructor() {
    /**
     * One quality per format of the group, labelled by its height.
     */
    fun translate(trackGroup: TrackGroup, mappedTrackInfo: MappingTrackSelector.MappedTrackInfo): List<VideoQuality> =
        (0 until trackGroup.length).map { index ->
            val format = trackGroup.getFormat(index)
            VideoQuality(
                id = format.id ?: index.toString(),
                label = format.label ?: format.height.takeIf { it > 0 }?.let { "${it}p" },
                bitrate = format.bitrate,
                codec = format.codecs,
                frameRate = format.frameRate,
                width = format.width,
                height = format.height,
            )
        }
}
