/*
 * Turns an ExoPlayer format into a VideoQuality, deriving id and label from height and bitrate
 * when the format has none.
 */
package com.bitmovin.player.mapping

import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.SourceConfig
import com.google.android.exoplayer2.Format

/**
 * For example, a format with no id, height 720 and bitrate 3000000 gives id "720_3000000" and,
 * without a label, "720p". With no positive height, the label stays null.
 */
internal object VideoQualityMapper {
    /**
     * The label is the height ("720p") when the format has one.
     */
    fun toVideoQuality(format: Format, sourceConfig: SourceConfig) = VideoQuality(
        id = format.id ?: "${format.height}_${format.bitrate}",
        label = format.label ?: format.height.takeIf { it > 0 }?.let { "${it}p" },
        bitrate = format.bitrate,
        codec = format.codecs,
        frameRate = format.frameRate,
        width = format.width,
        height = format.height,
    )
}
