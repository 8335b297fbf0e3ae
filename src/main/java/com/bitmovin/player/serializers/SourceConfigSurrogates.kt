/*
 * Source configurations in a JSON shape. DrmSourceSurrogate and OfflineSourceConfigSurrogate
 * encode titles, tracks, DRM, VR and codec settings through the named custom serializers. URL,
 * type, poster persistence and options are kept out of their own encoded fields and forwarded to
 * SourceConfigSurrogateBase. The offline variant adds cache locations, a DRM id and the
 * offline-only flag.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.vr.VrConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import java.io.File

// The source surrogates SourceResolver, SourceConfigSerializer and OfflineSourceConfigSerializer
// use. They extend SourceConfigSurrogateBase, which stores the URL under the key of its type and
// the poster and start options in SourceMetadata.

internal typealias SourceConfigSurrogate = SourceConfigSurrogateBase

/**
 * Aliases that read the base's dash, hls, smooth and progressive properties unchanged.
 */
internal val SourceConfigSurrogate.dashUrl: String? get() = dash
internal val SourceConfigSurrogate.hlsUrl: String? get() = hls
internal val SourceConfigSurrogate.smoothUrl: String? get() = smooth
internal val SourceConfigSurrogate.progressiveUrl: String? get() = progressive

@Serializable
@SerialName("com.bitmovin.player.json.serializers.DrmSourceSurrogate")
internal class DrmSourceSurrogate(
    @Transient private val sourceUrl: String? = null,
    @Transient private val sourceType: SourceType? = null,
    val title: String? = null,
    val description: String? = null,
    val posterSource: String? = null,
    @Transient private val persistentPoster: Boolean = false,
    @Transient private val sourceOptions: SourceOptions? = null,
    val subtitleTracks: List<@Serializable(with = SubtitleTrackSerializer::class) SubtitleTrack> = emptyList(),
    @Serializable(with = ThumbnailTrackSerializer::class) val thumbnailTrack: ThumbnailTrack? = null,
    @Serializable(with = DrmConfigSerializer::class) val drmConfig: DrmConfig? = null,
    @Serializable(with = VrConfigSerializer::class) val vrConfig: VrConfig = VrConfig(),
    val videoCodecPriority: List<String>? = null,
    val audioCodecPriority: List<String>? = null,
    val metadata: Map<String, String>? = null,
) : SourceConfigSurrogateBase(sourceUrl, sourceType, posterSource, persistentPoster, sourceOptions)

/**
 * Same fields and rules as DrmSourceSurrogate, plus offline data. drmId encodes as a JSON array of
 * byte numbers, cacheDirectory and trackStateFile are kept as path strings, and
 * isRestrictToOffline defaults to false.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.OfflineSourceConfigSurrogate")
internal class OfflineSourceConfigSurrogate(
    @Transient private val sourceUrl: String? = null,
    @Transient private val sourceType: SourceType? = null,
    val title: String? = null,
    val description: String? = null,
    val posterSource: String? = null,
    @Transient private val persistentPoster: Boolean = false,
    @Transient private val sourceOptions: SourceOptions? = null,
    val subtitleTracks: List<@Serializable(with = SubtitleTrackSerializer::class) SubtitleTrack> = emptyList(),
    @Serializable(with = ThumbnailTrackSerializer::class) val thumbnailTrack: ThumbnailTrack? = null,
    @Serializable(with = DrmConfigSerializer::class) val drmConfig: DrmConfig? = null,
    @Serializable(with = VrConfigSerializer::class) val vrConfig: VrConfig = VrConfig(),
    val videoCodecPriority: List<String>? = null,
    val audioCodecPriority: List<String>? = null,
    val metadata: Map<String, String>? = null,
    val drmId: ByteArray? = null,
    val cacheDirectory: String? = null,
    val trackStateFile: String? = null,
    val isRestrictToOffline: Boolean = false,
) : SourceConfigSurrogateBase(sourceUrl, sourceType, posterSource, persistentPoster, sourceOptions) {
    // Convenience constructor for callers that hold File objects. It passes cacheDirectory.path
    // and trackStateFile.path, so File("cache/x") is stored as "cache/x". The other arguments are
    // positional and must keep the primary constructor's order.
    constructor(
        url: String?,
        type: SourceType?,
        title: String?,
        description: String?,
        posterSource: String?,
        isPosterPersistent: Boolean,
        options: SourceOptions?,
        subtitleTracks: List<SubtitleTrack>,
        thumbnailTrack: ThumbnailTrack?,
        drmConfig: DrmConfig?,
        vrConfig: VrConfig,
        videoCodecPriority: List<String>?,
        audioCodecPriority: List<String>?,
        metadata: Map<String, String>?,
        drmId: ByteArray?,
        cacheDirectory: File,
        trackStateFile: File,
        isRestrictToOffline: Boolean,
    ) : this(
        url, type, title, description, posterSource, isPosterPersistent, options, subtitleTracks, thumbnailTrack,
        drmConfig, vrConfig, videoCodecPriority, audioCodecPriority, metadata, drmId, cacheDirectory.path,
        trackStateFile.path, isRestrictToOffline,
    )
}
