/*
 * Holds the serialized form of a source description. The constructor takes a URL, a SourceType,
 * poster settings and SourceOptions, all marked @Transient so they are never serialized
 * themselves. The init block copies the URL into the one property that matches the type, and
 * copies selected settings into options. Only dash, hls, smooth, progressive and options carry
 * data in the output.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Suppress("removal")
@Serializable
@SerialName("com.bitmovin.player.json.serializers.SourceConfigSurrogateBase")
internal sealed class SourceConfigSurrogateBase constructor(
    @Transient private val url: String? = null,
    @Transient private val type: SourceType? = null,
    @Transient private val posterString: String? = null,
    @Transient private val isPersistentPoster: Boolean = false,
    @Transient private val sourceOptions: SourceOptions? = null
) {
    var dash: String? = null
        private set
    var hls: String? = null
        private set
    var smooth: String? = null
        private set
    var progressive: String? = null
        private set
    var options = SourceMetadata()
        private set

    /**
     * A null or unmatched type leaves all four URL properties null.
     */
    init {
        // The URL is stored in the property that matches the source type
        when (type) {
            SourceType.Progressive -> progressive = url
            SourceType.Smooth -> smooth = url
            SourceType.Hls -> hls = url
            SourceType.Dash -> dash = url
            else -> {}
        }

        // persistentPoster is set only when a poster string exists. The poster string itself is
        // not copied into options here.
        posterString?.run { options.persistentPoster = isPersistentPoster }
        // The start offset and its timeline reference are copied only when sourceOptions is
        // non-null. Otherwise options keeps the values of a new SourceMetadata().
        sourceOptions?.run {
            options.startOffset = startOffset
            options.startOffsetTimelineReference = startOffsetTimelineReference
        }
    }
}
