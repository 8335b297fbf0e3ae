/*
 * Converts SubtitleTrack to and from SubtitleTrackSurrogate, which has a generated serializer. It
 * uses the surrogate's descriptor, so formats see the surrogate's structure. Decoding reads a
 * surrogate and then builds the track; encoding builds a surrogate and then writes it.
 */
package com.bitmovin.player.serializers

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SubtitleTrackSerializer: KSerializer<SubtitleTrack> {
    override val descriptor: SerialDescriptor = SubtitleTrackSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): SubtitleTrack {
        val surrogate = decoder.decodeSerializableValue(SubtitleTrackSurrogate.serializer())
        // The surrogate field default maps to isDefault and lang maps to language. A track
        // property not mapped both here and in serialize is not carried through.
        return SubtitleTrack(
            url = surrogate.url,
            mimeType = surrogate.mimeType,
            id = surrogate.id,
            isDefault = surrogate.default,
            label = surrogate.label,
            language = surrogate.lang,
            isForced = surrogate.isForced,
            roles = surrogate.roles,
        )
    }

    /**
     * Mirrors deserialize field for field, so the two mappings must stay paired.
     */
    override fun serialize(encoder: Encoder, value: SubtitleTrack) {
        val surrogate = SubtitleTrackSurrogate(
            id = value.id,
            default = value.isDefault,
            label = value.label,
            lang = value.language,
            isForced = value.isForced,
            url = value.url,
            mimeType = value.mimeType,
            roles = value.roles
        )

        encoder.encodeSerializableValue(SubtitleTrackSurrogate.serializer(), surrogate)
    }
}
