/*
 * Maps SourceConfig to and from DrmSourceSurrogate, whose generated serializer does the actual
 * encoding and whose descriptor is reused here. Encoding copies the config's fields into the
 * surrogate by position. Decoding first reads a surrogate, then asks SourceResolver for the url
 * and type, and finally rebuilds a SourceConfig from the rest of the surrogate's data.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.media.LabelingConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceOptions
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Class serializer for [SourceConfig] class.
 *
 * The config is encoded through the [DrmSourceSurrogate] class.
 *
 * When deserializing, the url and type of the source are resolved from the
 * [DrmSourceSurrogate] and a new [SourceConfig] is created from its data.
 */
@Serializer(forClass = SourceConfig::class)
internal object SourceConfigSerializer : KSerializer<SourceConfig> {
    override val descriptor: SerialDescriptor = DrmSourceSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): SourceConfig {
        val source = decoder.decodeSerializableValue(DrmSourceSurrogate.serializer())
        // The url and type are produced by SourceResolver from the whole surrogate rather than
        // copied field by field.
        var (url, type) = SourceResolver.resolveSource(source)
        // The surrogate carries no labeling, so every decoded config gets a fresh default
        // LabelingConfig. Of the options, only startOffset and its timeline reference are
        // restored, and a missing persistentPoster becomes false.
        return SourceConfig(
            url,
            type,
            source.title,
            source.description,
            source.posterSource,
            source.options.persistentPoster ?: false,
            source.subtitleTracks,
            source.thumbnailTrack,
            source.drmConfig,
            LabelingConfig(),
            source.vrConfig,
            source.videoCodecPriority,
            source.audioCodecPriority,
            SourceOptions(source.options.startOffset, source.options.startOffsetTimelineReference),
            source.metadata
        )
    }

    override fun serialize(encoder: Encoder, value: SourceConfig) {
        // Positional arguments must follow the DrmSourceSurrogate constructor order. The options
        // object is passed whole, and deserialize later reads persistentPoster, startOffset and
        // startOffsetTimelineReference back out of it.
        encoder.encodeSerializableValue(
            DrmSourceSurrogate.serializer(),
            DrmSourceSurrogate(
                value.url,
                value.type,
                value.title,
                value.description,
                value.posterSource,
                value.isPosterPersistent,
                value.options,
                value.subtitleTracks,
                value.thumbnailTrack,
                value.drmConfig,
                value.vrConfig,
                value.videoCodecPriority,
                value.audioCodecPriority,
                value.metadata
            )
        )
    }
}
