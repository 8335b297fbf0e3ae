/*
 * Defines the "auto" video quality, with zero bitrate, frame rate and size and no codec, and gives
 * that same instance a second name.
 */
package com.bitmovin.player.video

import com.bitmovin.player.api.media.video.quality.VideoQuality

internal object QualityDefaults {
    val DEFAULT = VideoQuality(id = "auto", label = "auto", bitrate = 0, codec = null, frameRate = 0f, width = 0, height = 0)
}

/**
 * Selecting this quality leaves the choice to adaptive streaming.
 */
internal val MEDIA_TRACK_VIDEO_QUALITY_AUTO = QualityDefaults.DEFAULT
