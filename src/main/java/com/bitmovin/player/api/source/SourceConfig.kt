/*
 * Holds what to play. url and type are fixed at construction, while every other setting is a
 * mutable property with a default. The class is open so offline configs can extend it, and
 * JvmOverloads gives Java callers constructors that omit trailing arguments.
 */
package com.bitmovin.player.api.source

import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.media.LabelingConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.vr.VrConfig

/**
 * What to play: the [url] of a stream of the given [type], with its DRM, subtitles, thumbnails
 * and start options.
 */
open class SourceConfig @JvmOverloads constructor(
    val url: String,
    val type: SourceType,
    var title: String? = null,
    var description: String? = null,
    var posterSource: String? = null,
    var isPosterPersistent: Boolean = false,
    var subtitleTracks: List<SubtitleTrack> = emptyList(),
    var thumbnailTrack: ThumbnailTrack? = null,
    var drmConfig: DrmConfig? = null,
    var labelingConfig: LabelingConfig = LabelingConfig(),
    var vrConfig: VrConfig = VrConfig(),
    var videoCodecPriority: List<String>? = null,
    var audioCodecPriority: List<String>? = null,
    var options: SourceOptions = SourceOptions(),
    var metadata: Map<String, String>? = null,
) {
    /**
     * Takes the progressive source's url with type Progressive and leaves every other setting at
     * its default.
     */
    constructor(progressiveSource: ProgressiveSource) : this(progressiveSource.url, SourceType.Progressive)
}
