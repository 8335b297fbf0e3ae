/*
 * Serializable shapes for audio tracks, date-range and generic metadata, Widevine settings and
 * offline content, each written under the type name in its @SerialName, plus type aliases to
 * surrogates defined elsewhere.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.source.SourceConfig
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Surrogates the serializers of this package name, and the names under which they call the
// surrogates defined in their own files.

internal typealias LinearAdSerialData = LinearAdSurrogate

internal typealias OverlayAdSurrogate = DefaultOverlayAdSurrogate

internal typealias RemoteControlConfigData = RemoteControlConfigSurrogate

internal typealias UrlLinkFrameData = UrlLinkFrameSurrogate

@Serializable
@SerialName("com.bitmovin.player.json.serializers.AudioTrackSurrogate")
internal data class AudioTrackData(
    val url: String?,
    val label: String?,
    val id: String,
    val isDefault: Boolean,
    val language: String?,
    val roles: List<@Contextual MediaTrackRole>,
)

@Serializable
@SerialName("com.bitmovin.player.json.serializers.DateRangeMetadataSurrogate")
internal data class DateRangeMetadataSurrogate(
    val id: String,
    val classLabel: String?,
    val startDate: Double,
    val duration: Double?,
    val plannedDuration: Double?,
    val endOnNext: Boolean,
    val clientAttributes: Map<String, String>,
    val type: String,
)

@Serializable
@SerialName("com.bitmovin.player.json.serializers.MetadataSurrogate")
internal data class MetadataData(
    val entries: List<Metadata.Entry>,
    val startTime: Double,
)

/**
 * Only licenseUrl and the raw header entries are encoded. httpHeaders is a getter with no backing
 * field, so it is never serialized. For example, an entry with name "A" and no value gives ("A",
 * ""), and null headers give null.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.WidevineConfigSurrogate")
internal data class WidevineConfigSurrogate(
    val licenseUrl: String?,
    val headers: List<HttpHeaderEntry>?,
) {
    /** The headers as name-value pairs; a missing name or value reads as empty. */
    val httpHeaders: List<Pair<String, String>>?
        get() = headers?.map { it.name.orEmpty() to it.value.orEmpty() }
}

@Serializable
@SerialName("com.bitmovin.player.json.serializers.OfflineContentSurrogate")
internal data class OfflineContentSurrogate(
    @Contextual val sourceConfig: SourceConfig,
    val rootFolder: String,
    val contentID: String,
)
